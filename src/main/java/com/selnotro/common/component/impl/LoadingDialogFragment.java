/*
 * Shows a loading dialog as a DialogFragment behind the LoadingView interface. onCreateDialog
 * builds a LoadingDialog from the note and cancelable flag in the arguments bundle. show()
 * re-shows the fragment through the stored manager, and in one transaction removes any earlier
 * fragment kept under the same tag. The lifecycle overrides report creation, start and pause to
 * the NBS tracing classes around the superclass calls.
 */
package com.selnotro.common.component.impl;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.selnotro.common.component.api.LoadingView;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

@NBSInstrumented
public class LoadingDialogFragment extends DialogFragment implements LoadingView {
    
    private final static String ARG_NOTE_KEY = LoadingDialogFragment.class.getName()+"_ARG_KEY_NOTE";
    private final static String ARG_CANCELABLE_KEY = LoadingDialogFragment.class.getName()+"_ARG_KEY_CANCELABLE";
    
    private FragmentManager manager;

    /**
     * Cancelable falls back to true when the arguments hold no flag, and the note is passed on
     * exactly as read, which is null if no note was stored.
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        LoadingDialog result = new LoadingDialog(getActivity(), getArguments().getBoolean(ARG_CANCELABLE_KEY, true));
        result.setNote(getArguments().getString(ARG_NOTE_KEY));
        
        return result;
    }
    
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }
    
    /**
     * If the fragment is attached to an activity, it is first dismissed while allowing state loss;
     * without a manager nothing more happens. The tag is this fragment's toString(), so
     * findFragmentByTag only finds an entry that was added under that same string.
     */
    @Override
    public void show() {
        if(getActivity() != null){
            this.dismissAllowingStateLoss();
        }
        
        if(null == manager){
            return;
        }
        
        FragmentTransaction ft = manager.beginTransaction();
        Fragment prev = manager.findFragmentByTag(this.toString());
        if (prev != null) {
            ft.remove(prev);
        }
        
        this.show(ft, this.toString());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        NBSTraceEngine.startTracing(this.getClass().getName());
    }

    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionStopped(this.getClass().getName(),this.isVisible());
        super.onPause();
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(this.getClass().getName());
        super.onStart();
    }
}
