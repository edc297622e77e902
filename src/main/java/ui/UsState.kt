package ui

/**
 * The states (and DC) of the election cartogram; code is the two-letter postal code that the vote
 * results and the current city's admin code use.
 */
enum class UsState(val code: String) {
    MAINE("ME"), VT("VT"), NH("NH"), WASH("WA"), IDAHO("ID"), MONT("MT"), ND("ND"), MINN("MN"),
    MICH("MI"), NY("NY"), CONN("CT"), MASS("MA"), ORE("OR"), NEV("NV"), WYO("WY"), SD("SD"),
    IOWA("IA"), WIS("WI"), IND("IN"), OHIO("OH"), PA("PA"), NJ("NJ"), RI("RI"), CALIF("CA"),
    UTAH("UT"), COLO("CO"), NEB("NE"), MO("MO"), ILL("IL"), KY("KY"), WVA("WV"), MD("MD"),
    DEL("DE"), ARIZ("AZ"), NM("NM"), KAN("KS"), ARK("AR"), TENN("TN"), NC("NC"), SC("SC"),
    VA("VA"), DC("DC"), OKLA("OK"), LA("LA"), MISS("MS"), ALA("AL"), GA("GA"), ALASKA("AK"),
    HAWAII("HI"), TEXAS("TX"), FLA("FL"),
}
