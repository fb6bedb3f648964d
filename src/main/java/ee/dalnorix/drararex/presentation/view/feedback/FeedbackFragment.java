/*
 * Shows the feedback screen with two buttons and forwards taps on them to the presenter.
 * onCreateView inflates the layout and keeps both buttons in a BottomSheetViews holder,
 * onViewStateRestored attaches this fragment as their click listener, and onClick picks
 * sendFeedback or rate by view id.
 */
package ee.dalnorix.drararex.presentation.view.feedback;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ee.dalnorix.drararex.R;
import ee.dalnorix.drararex.presentation.view.BaseFragment;

import app.feedback.BottomSheetViews;

import app.presenter.FeedbackPresenter;

public class FeedbackFragment extends BaseFragment<FeedbackPresenter> implements View.OnClickListener {

    public BottomSheetViews feedbackViews;

    /**
     * The tag is only stored under presenter_tag in the arguments; nothing in this class reads it
     * back.
     */
    public static FeedbackFragment newInstance(String presenterTag) {
        FeedbackFragment fragment = new FeedbackFragment();
        Bundle args = new Bundle();
        args.putString("presenter_tag", presenterTag);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        screenName = "Feedback Fragment";
        View v = inflater.inflate(R.layout.frg_feedback, container, false);
        feedbackViews = new BottomSheetViews();
        feedbackViews.sendFeedbackButton = v.findViewById(R.id.id_feedback_send_btn);
        feedbackViews.rateButton = v.findViewById(R.id.id_rate_btn);

        requireActivity().setTitle(R.string.str_title_feedback);

        return v;
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // This depends on onCreateView having already filled feedbackViews, which the fragment
        // lifecycle ensures; otherwise these calls would throw a NullPointerException.
        feedbackViews.sendFeedbackButton.setOnClickListener(this);
        feedbackViews.rateButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        // Clicks from views with any other id are ignored.
        if (i == R.id.id_feedback_send_btn) {
            ((FeedbackPresenter) presenter).sendFeedback();
        } else if (i == R.id.id_rate_btn) {
            ((FeedbackPresenter) presenter).rate();
        }

    }
}
