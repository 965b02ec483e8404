package com.peltatec.applockex.locker.model;

/**
 * One page in the drawer's list; its title is what the list shows.
 */
public class DrawerItem {
    private String title;

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String toString() {
        return title;
    }
}
