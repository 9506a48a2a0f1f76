/*
 * Holds one selectable option, a value with its display label and optionally a report type and
 * survey-date setting, in public mutable fields with no validation.
 */
package com.jalvario.variable;

public class Var_dataoption {

    public String value;
    public String label;
    public String tipeLaporan;
    public String setTanggalSurvey;
    public String id;
    /**
     * No constructor sets this, so it starts false and callers assign it directly.
     */
    public boolean isSalesOrder = false;

    public Var_dataoption(){
    }
    /**
     * Leaves tipeLaporan, setTanggalSurvey and id null.
     */
    public Var_dataoption(String value, String label){
        this.value = value;
        this.label = label;
    }


    public Var_dataoption(String value, String label, String tipeLaporan,String setTanggalSurvey){
        this.value = value;
        this.label = label;
        this.tipeLaporan = tipeLaporan;
        this.setTanggalSurvey = setTanggalSurvey;
    }

}
