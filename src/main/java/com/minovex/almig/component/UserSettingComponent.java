/*
 * Component interface whose single method injects a UserSettingFragment_almig and returns it.
 */
package com.minovex.almig.component;

import com.minovex.almig.ui.fragment.UserSettingFragment_almig;

/** Injects the Me tab. */
public interface UserSettingComponent {
    UserSettingFragment_almig injectFragment(UserSettingFragment_almig userSettingFragment);
}
