/*
 * Carries three public strings. The one-argument constructor sets only sortSele and leaves
 * distillateKE and type null.
 */
package com.minovex.almig.data.bksp;

public class SeleEvent {
    public String distillateKE;
    public String type;
    public String sortSele;

    public SeleEvent(String distillateKE, String type, String sortSele) {
        this.distillateKE = distillateKE;
        this.type = type;
        this.sortSele = sortSele;
    }

    public SeleEvent(String sortSele) {
        this.sortSele = sortSele;
    }
}
