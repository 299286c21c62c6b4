/*
 * Gets and sets the CameraRequest that an implementing item carries.
 */
package unnamed;

public interface ItemDataHolder {
    CameraRequest getItemData();

    void setItemData(CameraRequest itemData);
}
