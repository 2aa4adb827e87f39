package com.minovex.almig.data;

/**
 * The newest version offered; its fields go to the pre_* preferences.
 */
public class UpdateInfo extends BDATA {
    public String vc;
    public String info;
    public String url;
    public String force;
    public String package_name;
}
