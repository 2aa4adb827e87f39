package com.minovex.almig.data.cool;

import com.minovex.almig.data.BDATA;
import com.minovex.almig.data.DataMHPdfReader;

import java.util.List;

/**
 * Books recommended when a book is finished.
 */
public class EFinishReadData extends BDATA {
    private List<DataMHPdfReader.LI> list;

    public List<DataMHPdfReader.LI> getList() {
        return list;
    }
}
