// Stand-in for the tracker's event category (app.storage); the payment SDK uses UNKNOWN only.
package app.storage;

public enum b_2 {
    UNKNOWN
}
