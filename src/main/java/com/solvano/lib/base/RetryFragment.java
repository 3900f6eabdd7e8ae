package com.solvano.lib.base;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solvano.lib.R;

/**
 * The error page put over a screen's content by showRetryView: a retry button that calls back the
 * screen's Retry. The page takes the touches meant for the content below it.
 */
public class RetryFragment extends Fragment {

    public interface Retry {
        void onRetry();
    }

    private Retry retry;

    public void setRetry(Retry retry) {
        this.retry = retry;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_retry, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.btn_retry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (retry != null) {
                    retry.onRetry();
                }
            }
        });
    }
}
