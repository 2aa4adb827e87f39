// Stand-in for the support library's Fragment: Glide 3's `with` overloads name it, so javac must see it.
package android.support.v4.app;

public class Fragment {}
