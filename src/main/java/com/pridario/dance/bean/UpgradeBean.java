package com.pridario.dance.bean;

public class UpgradeBean {
    public String title;
    public String context;
    public String type;
    public String download_url;
}
