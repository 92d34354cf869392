/*
 * Callback that adapters invoke on a tap, with the view and an item value.
 */
package prirara.diwalifontnamemaker.newyearfontnamemaker.Adapter;

import android.view.View;

public interface OnItemClickListner<T> {

    void onItemClick(View view,T object);

}
