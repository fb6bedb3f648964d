/*
 * Callbacks for validating a reason name and receiving a dialog's result.
 */
package app.reasons;

public interface ReasonDialogListener
{
	boolean isReasonValid(String name);

	void onReasonDialogResult(int reasonId, String name, int position);
}
