/*
 * Models one menu entry with a name, a numeric id and an active flag that callers can switch with
 * setValid and setInvalid.
 */
package com.dorrovio.keyboardsms.thememanager.retrofit.model;

public class GetMenu {

    private String menuName;
    private int menuId;
    private boolean isActive;


    /**
     * The Boolean argument is unboxed into the primitive field, so passing null throws
     * NullPointerException.
     */
    public GetMenu(String menuName, int menuId, Boolean active) {
        this.menuName = menuName;
        this.menuId = menuId;
        isActive = active;
    }

    public void setInvalid() {
        isActive = false;
    }


    public void setValid() {
        isActive = true;
    }

    public String getMenuName() {
        return menuName;
    }

    public int getMenuId() {
        return menuId;
    }

    /**
     * Boxes the primitive flag on return, so the result is never null.
     */
    public Boolean getActive() {
        return isActive;
    }
}
