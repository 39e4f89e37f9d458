/*
 * Shows a single button that opens the scanner. The bundle carries only return_fragment, so
 * ScannerFragment sets neither of its list modes and looks up the order for a scanned bag, and its
 * back navigation returns here.
 */
package gr.norveto.baggagement.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import gr.norveto.baggagement.R;
import gr.norveto.baggagement.factories.FragmentTypes;

public class SuitcaseFragment extends BaseMainFragment {

    @Override
    void prepareUI() {
        getView().findViewById(R.id.buttonSuitcase).setOnClickListener(this::onButtonClick);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        prepareUI();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_suitcase, container, false);
    }

    void onButtonClick(View v) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("return_fragment", FragmentTypes.SuitcaseFragment);
        ACTIVITY.switchContent(FragmentTypes.ScannerFragment, bundle);
    }

    @Override
    public boolean onBackPressed() {
        // Returns true, whereas the other fragments here return false.
        return true;
    }
}
