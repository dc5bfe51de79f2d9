// Stand-in for the tracker's location tracker (app.storage); DeviceInfo names it in its log prefix.
package app.storage;

public class LocationTracker {
}
