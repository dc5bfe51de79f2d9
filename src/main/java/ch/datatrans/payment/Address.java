/*
 * Holds a postal address: name, street, city and country are fixed at construction, and three
 * optional parts are set afterwards. validate checks street and city for a payment mode.
 * populateMap copies each part that is set into a flat string map under the caller's key prefix,
 * so one map can carry several addresses.
 */
package ch.datatrans.payment;

import java.util.Map;

/**
 * A postal address of the merchant or the customer.
 */
class Address {
    private final String name;
    private final String street;
    private final String city;
    private final String country;
    private String addressLine2;
    private String region;
    private String phone;

    Address(String name, String street, String city, String country) {
        this.name = name;
        this.street = street;
        this.city = city;
        this.country = country;
    }

    void setAddressLine2(String addressLine2) {
        this.addressLine2 = addressLine2;
    }

    void setRegion(String region) {
        this.region = region;
    }

    void setPhone(String phone) {
        this.phone = phone;
    }

    void validate(PaymentMode mode) {
        // Both checks label the value with this class's simple name and pass an empty string as
        // the third argument.
        app.net.pinning.Preconditions.checkArgumentNamed(street, getClass().getSimpleName(), "", mode);
        app.net.pinning.Preconditions.checkArgumentNamed(city, getClass().getSimpleName(), "", mode);
    }

    /**
     * Example: prefix "billing." turns the city into key "billing.city"; a part left null, such as
     * an unset region, adds no key, so an entry already under that key stays.
     */
    void populateMap(Map<String, String> map, String prefix) {
        putOption(map, prefix + "name", name);
        putOption(map, prefix + "street", street);
        putOption(map, prefix + "addressLine2", addressLine2);
        putOption(map, prefix + "city", city);
        putOption(map, prefix + "region", region);
        putOption(map, prefix + "country", country);
        putOption(map, prefix + "phone", phone);
    }

    /**
     * Skips null values, so the map never gets a key mapped to null.
     */
    private static void putOption(Map<String, String> map, String key, String value) {
        if (value != null) {
            map.put(key, value);
        }
    }
}
