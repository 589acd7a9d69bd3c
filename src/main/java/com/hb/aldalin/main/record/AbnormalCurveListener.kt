/*
 * Listener passed to the dialog reporting an abnormal contraction curve.
 */
package com.hb.aldalin.main.record

import com.hb.aldalin.widget.ConfirmDialog3

class AbnormalCurveListener : ConfirmDialog3.ConfirmDialogListener
