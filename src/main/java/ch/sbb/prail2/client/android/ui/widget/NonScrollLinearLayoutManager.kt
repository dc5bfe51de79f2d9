/*
 * Lays items out like a vertical LinearLayoutManager but always reports that vertical scrolling is
 * impossible.
 */
package ch.sbb.prail2.client.android.ui.widget

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager

class NonScrollLinearLayoutManager(context: Context) : LinearLayoutManager(context) {
    override fun canScrollVertically() = false
}
