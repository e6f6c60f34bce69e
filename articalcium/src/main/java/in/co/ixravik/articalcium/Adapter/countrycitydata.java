package in.co.ixravik.articalcium.Adapter;

/**
 * A city of the checkout's country list, with the id of its country.
 */
public class countrycitydata {
    private String countryid, cityName;

    public String getCountryid() { return countryid; }
    public void setCountryid(String countryid) { this.countryid = countryid; }
    public String getCityName() { return cityName; }
    public void setCityName(String cityName) { this.cityName = cityName; }
}
