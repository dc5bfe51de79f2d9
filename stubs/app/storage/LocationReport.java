// Stand-in for the tracker's location report (app.storage): the parts DeviceInfo.signReport signs.
package app.storage;

public class LocationReport {
    public String leadingPart;
    public String trailingPart;
    public String numericPart;
}
