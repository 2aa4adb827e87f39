/*
 * Click callback that receives the view, which may be null, and the item position.
 */
package com.minovex.almig

import android.view.View

interface OnItemClickListener {
    fun onItemClick(v: View?, position: Int)
}
