package com.minovex.almig.data;

/** Asks the main screen to fetch the registration info again. */
public class RegInfoEv {
}
