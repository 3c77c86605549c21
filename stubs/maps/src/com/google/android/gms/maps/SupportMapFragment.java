// Stand-in for the Google Maps API, written for this app's callers only.
// A map renderer is not rebuilt here.
package com.google.android.gms.maps;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A support-library fragment holding one {@link GoogleMap}. Its view is an empty FrameLayout.
 * It can be declared in a layout with a fragment tag.
 */
public class SupportMapFragment extends Fragment {

    private GoogleMap map;

    public SupportMapFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        return new FrameLayout(inflater.getContext());
    }

    /**
     * The map of this fragment, made on first call and the same afterwards. Null while the
     * fragment has not been attached to an activity and no map was made yet.
     */
    public GoogleMap getMap() {
        if (map == null) {
            Context context = getActivity();
            if (context != null) {
                map = new GoogleMap(context);
            }
        }
        return map;
    }

    @Override
    public void onDestroy() {
        if (map != null) {
            map.destroy();
        }
        super.onDestroy();
    }
}
