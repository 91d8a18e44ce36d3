package common

/** The user's gender as the profile form picks it; the server spells it "M" / "F". */
enum class Gender {
    MALE,
    FEMALE
}
