package callback

/** One step of a questionnaire page (back or next), run by QuesActivity's buttons. */
fun interface DoctorApplyCallback {
    fun execute()
}
