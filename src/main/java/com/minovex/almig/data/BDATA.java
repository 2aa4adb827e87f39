package com.minovex.almig.data;

import java.io.Serializable;

/**
 * Base of the server's answers.
 */
public class BDATA implements Serializable {
}
