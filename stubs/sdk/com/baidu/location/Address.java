// Stand-in for the Baidu location SDK (com.baidu.location, not served by any registry): the address of a location fix.
package com.baidu.location;

/**
 * Only six address fields are kept here, while the Baidu SDK's Address also carries country,
 * countryCode and streetNumber, among others.
 */
public final class Address {
    public final String address;
    public final String province;
    public final String city;
    public final String cityCode;
    public final String district;
    public final String street;

    private Address(Builder b) {
        address = b.address;
        province = b.province;
        city = b.city;
        cityCode = b.cityCode;
        district = b.district;
        street = b.street;
    }

    public static class Builder {
        private String address;
        private String province;
        private String city;
        private String cityCode;
        private String district;
        private String street;

        public Builder address(String address) {
            this.address = address;
            return this;
        }

        public Builder province(String province) {
            this.province = province;
            return this;
        }

        public Builder city(String city) {
            this.city = city;
            return this;
        }

        public Builder cityCode(String cityCode) {
            this.cityCode = cityCode;
            return this;
        }

        public Builder district(String district) {
            this.district = district;
            return this;
        }

        public Builder street(String street) {
            this.street = street;
            return this;
        }

        public Address build() {
            return new Address(this);
        }
    }
}
