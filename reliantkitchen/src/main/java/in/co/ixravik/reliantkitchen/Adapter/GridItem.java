/*
 * Holds the fields of one store grid cell as plain strings, with a getter and setter for each. A
 * cell is filled either as a product, using id, image, title, rupees and ratting, or as a
 * category, using the cat_ fields.
 */
package in.co.ixravik.reliantkitchen.Adapter;

/**
 * One store grid cell: a category (Cat_*) or a product (Id, Image, Title, Rupees, Ratting).
 */
public class GridItem {
    /**
     * Product fields. The rupees and ratting values are kept as strings, so any conversion to
     * numbers happens wherever they are read.
     */
    private String id, image, title, rupees, ratting;
    /**
     * Category fields. GridViewAdapter2 reads cat_id, cat_title, cat_image and cat_product from
     * these.
     */
    private String cat_id, cat_image, cat_title, cat_product;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getImage() { return image; }
    public void setImage(String image) { this.image = image; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getRupees() { return rupees; }
    public void setRupees(String rupees) { this.rupees = rupees; }
    public String getRatting() { return ratting; }
    public void setRatting(String ratting) { this.ratting = ratting; }
    public String getCat_id() { return cat_id; }
    public void setCat_id(String cat_id) { this.cat_id = cat_id; }
    public String getCat_image() { return cat_image; }
    public void setCat_image(String cat_image) { this.cat_image = cat_image; }
    public String getCat_title() { return cat_title; }
    public void setCat_title(String cat_title) { this.cat_title = cat_title; }
    public String getCat_product() { return cat_product; }
    public void setCat_product(String cat_product) { this.cat_product = cat_product; }
}
