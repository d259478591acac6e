// Stand-in for the Baidu location SDK (com.baidu.location, not served by any registry): how a LocationClient locates.
package com.baidu.location;

public class LocationClientOption {
    boolean openGps;
    String coorType = "gcj02";
    String prodName;
    String addrType = "noaddr";
    int scanSpan;

    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }

    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    public void setProdName(String prodName) {
        this.prodName = prodName;
    }

    public void setAddrType(String addrType) {
        this.addrType = addrType;
    }

    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }
}
