package com.pridario.dance.bean;

public class DBPayBean {
    public String PID;
    public String Pname;
    public String Pprice;
    public String Pdesc;
    public String Pchannel;
    public String order;
    public String extra;
    public String isContract;
}
