package com.minovex.almig.data;

/**
 * One book list's detail; no screen in the tree reads its fields.
 */
public class BkListDetail extends BDATA {
}
