package in.co.ixravik.devrajjyotish.Adapter;

/**
 * One city of the checkout's country list, with the id of its country.
 */
public class countrycitydata {
    private String countryid, cityName;

    public void setCountryid(String countryid) { this.countryid = countryid; }
    public void setCityName(String cityName) { this.cityName = cityName; }
}
