// Stand-in for the support library's FragmentActivity: Glide 3's `with` overloads name it, so javac must see it.
package android.support.v4.app;

public class FragmentActivity extends android.app.Activity {}
