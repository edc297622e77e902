/*
 * Picks the user's country code and builds country-specific location data from it.
 * detectCountryCode takes the value MMKV.l().j gives for key_location_country when it is
 * non-empty, and otherwise derives a code from the SIM or network country; every other function
 * here branches on that result. getDefaultCity returns one fixed city per country, and
 * buildCityList returns a fixed list for that country headed by a city built from its arguments.
 * Canada switches names for the "fr" language and the US for "es", and any code without its own
 * branch gets the US data. applyWeatherUnit hands WeatherConst a unit type chosen from the
 * country, and saveCountryCode stores a new code and may launch fetchAdConfig when the code
 * changes.
 */
package app.location

import android.content.Context
import android.telephony.TelephonyManager
import android.text.TextUtils
import app.ads2.fetchAdConfig
import coroutine.CoroutineLauncher
import app.lang.CollectionUtils
import app.locale.LanguageManager
import app.util2.DateUtils
import app.util2.NewsCoroutines
import com.telrenia.android.localnews.NewsApplication
import com.telrenia.android.localnews.model.City
import com.telrenia.android.localnews.weather.data.WeatherConst
import com.tencent.mmkv.MMKV

/**
 * Returns the stored code when MMKV yields a non-empty one, and otherwise one of SG, CA, GB, AU,
 * MX, NZ or US from telephony. The result is recomputed on every call. Callers that call it more
 * than once, such as applyWeatherUnit, can see different codes if saveCountryCode runs between
 * those calls.
 */
fun detectCountryCode(): String {
    // Starts empty, so a failed read or a null result leaves the telephony branch to decide.
    var code = ""
    try {
        // The elvis operator turns a null result into "", which the isNotEmpty test below treats
        // the same as a failed read.
        code = MMKV.l().j("key_location_country") ?: ""
    } catch (exc: Exception) {
        // The exception's text is built and then dropped, so code stays "" and the telephony
        // lookup runs.
        exc.toString()
    }
    // A stored code is returned as it stands, with no case change and no check against the
    // supported codes. A stored "FR" therefore reaches callers, and each of them falls back to its
    // US data.
    if (code.isNotEmpty()) return code
    // no stored country: use the SIM or network country, US when neither is supported
    val telMgr = NewsApplication.appContext().getSystemService(
        Context.TELEPHONY_SERVICE
    ) as TelephonyManager
    // Branches are tried from top to bottom, and each one matches the SIM or the network ISO while
    // ignoring case, so their order sets the priority. A SIM of "ca" with a network of "sg" yields
    // "SG" because the SG branch comes first. A null ISO compares unequal to every branch, so a
    // device reporting null, empty or any other country gets "US".
    code = when {
        "SG".equals(telMgr.simCountryIso, true) ||
        "SG".equals(telMgr.networkCountryIso, true) -> "SG"

        "CA".equals(telMgr.simCountryIso, true) ||
        "CA".equals(telMgr.networkCountryIso, true) -> "CA"

        "GB".equals(telMgr.simCountryIso, true) ||
        "GB".equals(telMgr.networkCountryIso, true) -> "GB"

        "AU".equals(telMgr.simCountryIso, true) ||
        "AU".equals(telMgr.networkCountryIso, true) -> "AU"

        "MX".equals(telMgr.simCountryIso, true) ||
        "MX".equals(telMgr.networkCountryIso, true) -> "MX"

        "NZ".equals(telMgr.simCountryIso, true) ||
        "NZ".equals(telMgr.networkCountryIso, true) -> "NZ"

        else -> "US"
    }
    // The derived code is only returned; nothing here passes it to MMKV, so the next call with
    // nothing stored repeats the TelephonyManager lookup.
    return code
}

/**
 * Returns a fixed city for the detected country. Each one also appears with the same last argument
 * among buildCityList's fixed entries for that country, for example Ottawa with "1124399363".
 * "US", and every code without its own branch, fall through to Washington, with a Spanish state
 * name only when the user language is exactly "es".
 */
fun getDefaultCity(): City {
    // The code is fetched once, so the chosen branch and the country argument of the City it
    // returns always match.
    when (detectCountryCode()) {
        "CA" -> {
                // The language is not consulted here, so French-language users in Canada get this
                // same Ottawa entry. It matches the Ottawa entry in both Canadian lists in
                // buildCityList.
                return City(
                    "",
                    "CA",
                    45.4247,
                    -75.695,
                    "Ottawa",
                    "Ontario",
                    "Ottawa",
                    "Ontario",
                    "ON",
                    "K1A",
                    "1124399363"
                )
        }
        "SG" -> {
            // Like every Singapore entry in buildCityList, this one leaves the short-code and
            // postal arguments empty and uses a region name as its sixth argument.
            return City("", "SG", 1.3, 103.8, "Singapore", "Central Singapore", "Singapore", "Central Singapore", "", "", "1702341327")
        }
        "AU" -> {
            // Identical to the Canberra entry in the Australian list, including "ACT" and "2600".
            return City(
                "",
                "AU",
                -35.2931,
                149.1269,
                "Canberra",
                "Australian Capital Territory",
                "Canberra",
                "Australian Capital Territory",
                "ACT",
                "2600",
                "1036142029"
            )
        }
        "NZ" -> {
            // Identical to the Auckland entry in the New Zealand list; in both, the name and state
            // arguments all read "Auckland".
            return City(
                "",
                "NZ",
                -36.85,
                174.7833,
                "Auckland",
                "Auckland",
                "Auckland",
                "Auckland",
                "AUK",
                "1010",
                "1554435911"
            )
        }

        "MX" -> {
            // The accented form is kept in the fifth, sixth and seventh arguments and dropped only
            // in the eighth. The Mexico City entry in the MX list uses the same pattern.
            return City(
                "",
                "MX",
                19.4333,
                -99.1333,
                "Ciudad de México",
                "Ciudad de México",
                "Ciudad de México",
                "Ciudad de Mexico",
                "CMX",
                "01000",
                "1484247881"
            )
        }

        "GB" -> {
            // The sixth argument is "Great London" and the eighth is "London, City of", exactly as
            // in the GB list entry.
            return City("", "GB", 51.5072, -0.1275, "London", "Great London", "London", "London, City of", "LND", "E1 8RU", "1826645935")
        }
        "US" -> {
        }
    }
    // "US"
    var city: City = City(
        "",
        "US",
        38.9047,
        -77.0163,
        "Washington",
        "District of Columbia",
        "Washington",
        "District of Columbia",
        "",
        "",
        "1840006060"
    )

    // spanish
    if (LanguageManager.getUserLanguage() == "es") {
        // Only the sixth argument changes, to the Spanish state name, and the seventh and eighth
        // stay English. Unlike the Spanish list's Washington entry, the short code and postal
        // arguments stay empty here, as they do in the English default above.
        city = City(
            "",
            "US",
            38.9047,
            -77.0163,
            "Washington",
            "Distrito de Columbia",
            "Washington",
            "District of Columbia",
            "",
            "",
            "1840006060"
        )
    }
    // This line is reached for "US" and for every code without its own branch. The "US" case above
    // is empty, and the when is used as a statement, so those cases fall through to this point.
    return city
}

/**
 * Returns the detected country's fixed cities, headed by one entry built from the arguments. The
 * parameter order is lon then lat, but lat is placed third and lon fourth, the positions where the
 * fixed entries hold latitude and then longitude (Ottawa: 45.4247, -75.695). The arguments fill
 * only that first entry, so they never change or filter the fixed entries after it.
 */
fun buildCityList(
    lon: Double,
    lat: Double, cityName: String,
    stateName: String, serviceCityId: String
): ArrayList<City> {
    // Local copies of the parameters; the first entry of every branch reads these copies, and
    // serviceCityId is passed through the named argument of City.
    val defLng = lon
    val defLat = lat
    val defName = cityName
    val defState = stateName
    val defCityId = serviceCityId
    // The code is decided once per call; "US", and any code without a branch such as a stored
    // "FR", take the else branch.
    when (detectCountryCode()) {
        "CA" -> {
            // Only the exact language "fr" gets the French list. That list puts Québec cities
            // first, with accented names such as "Montréal" and "Trois-Rivières" in the fifth and
            // sixth arguments and unaccented forms in the seventh and eighth. Every other
            // language, including "fr-CA" if that were returned, gets the English list headed by
            // Toronto.
            if (LanguageManager.getUserLanguage() == "fr") {
                // Entry 0 is the caller's city. City's parameters left out here take their
                // defaults, so this entry has no short code or postal arguments. When called from
                // getCityList, its coordinates are 0.0 and 0.0.
                val frCities: ArrayList<City> = CollectionUtils.arrayListOf(
                    City("", "CA", defLat, defLng, defName, defState, serviceCityId = defCityId),
                    City("", "CA", 45.5089, -73.5617, "Montréal","Québec","Montreal","Quebec","QC","H2X 2S5","1124586170"),
                    City("", "CA", 46.8139,-71.2081,"Québec","Québec","Québec","Quebec","QC","G1R 4S9","1124823933"),
                    City("", "CA", 45.5833,-73.75,"Laval","Québec","Laval","Quebec","QC","H7L 3M2","1124922301"),
                    City("", "CA", 45.4833,-75.65,"Gatineau","Québec","Gatineau","Quebec","QC","J8P 3W2","1124722129"),
                    City("", "CA", 46.1328,-64.7714,"Moncton","New Brunswick","Moncton","New Brunswick","NB","E1H 2G9","1124521303"),
                    City("", "CA", 45.4247,-75.695,"Ottawa","Ontario","Ottawa","Ontario","ON","K1A","1124399363"),
                    City("", "CA", 45.5333,-73.5167,"Longueuil","Québec","Longueuil","Quebec","QC","J4H 2K5","1124122753"),
                    City("", "CA", 45.4,-71.9,"Sherbrooke","Québec","Sherbrooke","Quebec","QC","J1H 3T9","1124559506"),
                    City("", "CA", 46.8,-71.1833,"Lévis","Québec","Levis","Quebec","QC","G6V 6B7","1124958950"),
                    City("", "CA", 48.4167,-71.0667,"Saguenay","Québec","Saguenay","Quebec","QC","G7H 2V3","1124001930"),
                    City("", "CA", 46.35,-72.55,"Trois-Rivières","Québec","Trois-Rivieres","Quebec","QC","G9A 2A1","1124407487"),
                    City("", "CA", 45.9636,-66.6431,"Fredericton","New Brunswick","Fredericton","New Brunswick","NB","E3B 1B5","1124061289"),
                    City("", "CA", 45.2806,-66.0761,"Saint John","New Brunswick","Saint John","New Brunswick","NB","E2K 3A7","1124631364"),
                    City("", "CA", 44.6475,-63.5906,"Halifax","Nova Scotia","Halifax","Nova Scotia","NS","B3K 5J7","1124130981"),
                    City("", "CA", 43.2567,-79.8692,"Hamilton","Ontario","Hamilton","Ontario","ON","L8N 1A1","1124567288"),
                    City("", "CA", 46.49,-81.01,"Greater Sudbury","Ontario","Greater Sudbury","Ontario","ON","P3C 3X3","1124539524"),
                    City("", "CA", 43.1833,-79.2333,"St. Catharines","Ontario","St. Catharines","Ontario","ON","L2N 1G1","1124140229"),
                    City("", "CA", 43.6833,-79.7667,"Brampton","Ontario","Brampton","Ontario","ON","L6X 1V8","1124625989"),
                    City("", "CA", 48.4283,-123.3647,"Victoria","British Columbia","Victoria","British Columbia","BC","V8W 1P5","1124147219"),
                    City("", "CA", 49.25,-123.1,"Vancouver","British Columbia","Vancouver","British Columbia","BC","V5V 1X3","1124825478"),
                    City("", "CA", 51.05,-114.066,"Calgary","Alberta","Calgary","Alberta","AB","T2P 0B4","1124690423")
                )

                // Returned directly, so the English list below is never built for French users.
                return frCities

            } else {
                // This list shares many cities with the French one under the same last argument,
                // for example Quebec City and "Québec" both use "1124823933". It also adds cities
                // such as Toronto, Edmonton and Winnipeg that the French list lacks.
                val defCities: ArrayList<City> = CollectionUtils.arrayListOf(
                    City("", "CA", defLat, defLng, defName, defState, serviceCityId = defCityId),
                    City("", "CA", 43.7417, -79.3733, "Toronto", "Ontario", "Toronto", "Ontario", "ON", "M3B 2B9", "1124279679"),
                    City("", "CA", 45.5089, -73.5617, "Montréal", "Quebec", "Montreal", "Quebec", "QC", "H2X 2S5", "1124586170"),
                    City("", "CA", 49.25, -123.1, "Vancouver", "British Columbia", "Vancouver", "British Columbia", "BC", "V5V 1X3", "1124825478"),
                    City("", "CA", 51.05, -114.0667, "Calgary", "Alberta", "Calgary", "Alberta", "AB", "T2P 0B4", "1124690423"),
                    City("", "CA", 53.5344, -113.4903, "Edmonton", "Alberta", "Edmonton", "Alberta", "AB", "T5K 0B1", "1124290735"),
                    City("", "CA", 45.4247, -75.695, "Ottawa", "Ontario", "Ottawa", "Ontario", "ON", "K1A", "1124399363"),
                    City("", "CA", 43.6, -79.65, "Mississauga", "Ontario", "Mississauga", "Ontario", "ON", "L5R 1V1", "1124112672"),
                    City("", "CA", 49.8844, -97.1464, "Winnipeg", "Manitoba", "Winnipeg", "Manitoba", "MB", "R3C 0V6", "1124224963"),
                    City("", "CA", 46.8139, -71.2081, "Quebec City", "Quebec", "Quebec City", "Quebec", "QC", "G1R 4S9", "1124823933"),
                    City("", "CA", 43.2567, -79.8692, "Hamilton", "Ontario", "Hamilton", "Ontario", "ON", "L8N 1A1", "1124567288"),
                    City("", "CA", 43.6833, -79.7667, "Brampton", "Ontario", "Brampton", "Ontario", "ON", "L6X 1V8", "1124625989"),
                    City("", "CA", 49.19, -122.8489, "Surrey", "British Columbia", "Surrey", "British Columbia", "BC", "V3T 4B8", "1124001454"),
                    City("", "CA", 43.4186, -80.4728, "Kitchener", "Ontario", "Kitchener", "Ontario", "ON", "N2E 2K2", "1124158530"),
                    City("", "CA", 45.5833, -73.75, "Laval", "Quebec", "Laval", "Quebec", "QC", "H7L 3M2", "1124922301"),
                    City("", "CA", 44.6475, -63.5906, "Halifax", "Nova Scotia", "Halifax", "Nova Scotia", "NS", "B3K 5J7", "1124130981"),
                    City("", "CA", 42.9836, -81.2497, "London", "Ontario", "London", "Ontario", "ON", "N6A 5R7", "1124469960"),
                    City("", "CA", 48.4283, -123.3647, "Victoria", "British Columbia", "Victoria", "British Columbia", "BC", "V8W 1P5", "1124147219"),
                    City("", "CA", 43.8767, -79.2633, "Markham", "Ontario", "Markham", "Ontario", "ON", "L3P 1P2", "1124272698"),
                    City("", "CA", 43.1833, -79.2333, "St. Catharines", "Ontario", "St. Catharines", "Ontario", "ON", "L2N 1G1", "1124140229"),
                    City("", "CA", 43.06, -79.1067, "Niagara Falls", "Ontario", "Niagara Falls", "Ontario", "ON", "L2G 7W7", "1124704011")
                )
                // The Canadian branch always returns from inside one of its two arms, so control
                // never leaves the "CA" case.
                return defCities
            }
        }

        "SG" -> {
            // Singapore ignores the user language, and every entry uses a region such as "South
            // West" as its state. The fifth and seventh arguments differ only for "Saint Michael’s
            // Estate", where a typographic apostrophe is replaced by a plain one.
            return CollectionUtils.arrayListOf(
                City("", "SG", defLat, defLng, defName, defState, serviceCityId = defCityId),
                City("", "SG", 1.3, 103.8, "Singapore", "Central Singapore", "Singapore", "Central Singapore", "", "", "1702341327"),
                City("", "SG", 1.3778, 103.7442, "Keat Hong Village", "South West", "Keat Hong Village", "South West", "", "", "1702326395"),
                City("", "SG", 1.4411, 103.7708, "Marsiling", "North West", "Marsiling", "North West", "", "", "1702174751"),
                City("", "SG", 1.3333, 103.75, "Kampong Tebing Terjun", "South West", "Kampong Tebing Terjun", "South West", "", "", "1702064895"),
                City("", "SG", 1.3333, 103.9333, "Kampong Chai Chee", "South East", "Kampong Chai Chee", "South East", "", "", "1702676144"),
                City("", "SG", 1.4028, 103.8178, "Nee Soon Estate", "North West", "Nee Soon Estate", "North West", "", "", "1702726410"),
                City("", "SG", 1.3803, 103.8397, "Ang Mo Kio New Town", "North West", "Ang Mo Kio New Town", "North West", "", "", "1702934509"),
                City("", "SG", 1.3333, 103.9, "Kampong Ladang", "South East", "Kampong Ladang", "South East", "", "", "1702951918"),
                City("", "SG", 1.4375, 103.8306, "Kam Wak Hassan", "North West", "Kam Wak Hassan", "North West", "", "", "1702022674"),
                City("", "SG", 1.3069, 103.8189, "Tanglin Halt", "South West", "Tanglin Halt", "South West", "", "", "1702194936"),
                City("", "SG", 1.3167, 103.9, "Kampong Ubi", "South East", "Kampong Ubi", "South East", "", "", "1702020550"),
                City("", "SG", 1.3445, 103.7068, "Jurong West", "South West", "Jurong West", "South West", "", "", "1702155480"),
                City("", "SG", 1.3897, 103.8539, "Yio Chu Kang Estate", "Central Singapore", "Yio Chu Kang Estate", "Central Singapore", "", "", "1702424054"),
                City("", "SG", 1.3278, 103.8608, "Saint Michael’s Estate", "Central Singapore", "Saint Michael's Estate", "Central Singapore", "", "", "1702141471"),
                City("", "SG", 1.2667, 103.8333, "Saga", "South West", "Saga", "South West", "", "", "1702398873"),
                City("", "SG", 1.3786, 103.9078, "Kampong Teban", "North East", "Kampong Teban", "North East", "", "", "1702710239"),
                City("", "SG", 1.3836, 103.76, "Kampong Bukit Panjang", "South West", "Kampong Bukit Panjang", "South West", "", "", "1702054075"),
                City("", "SG", 1.3808, 103.7625, "Bukit Panjang New Town", "South West", "Bukit Panjang New Town", "South West", "", "", "1702484779"),
                City("", "SG", 1.3972, 103.8719, "Jalan Kayu", "Central Singapore", "Jalan Kayu", "Central Singapore", "", "", "1702038936"),
                City("", "SG", 1.3911, 103.8514, "Yio Chu Kang", "Central Singapore", "Yio Chu Kang", "Central Singapore", "", "", "1702901792")
            )
        }

        "AU" -> {
            // Australia, like New Zealand, Great Britain, Mexico and Singapore, returns one list
            // for every language. Its state short codes ("NSW", "VIC" and so on) and postal
            // strings fill the ninth and tenth arguments.
            return CollectionUtils.arrayListOf(
                City("", "AU", defLat, defLng, defName, defState, serviceCityId = defCityId),
                City("", "AU", -33.865, 151.2094, "Sydney", "New South Wales", "Sydney", "New South Wales", "NSW", "2000", "1036074917"),
                City("", "AU", -37.8136, 144.9631, "Melbourne", "Victoria", "Melbourne", "Victoria", "VIC", "3000", "1036533631"),
                City("", "AU", -27.4678, 153.0281, "Brisbane", "Queensland", "Brisbane City", "Queensland", "QLD", "4000", "1036192929"),
                City("", "AU", -31.9522, 115.8589, "Perth", "Western Australia", "Perth", "Western Australia", "WA", "6000", "1036178956"),
                City("", "AU", -34.9275, 138.6, "Adelaide", "South Australia", "Adelaide", "South Australia", "SA", "5000", "1036538171"),
                City("", "AU", -28.0167, 153.4, "Gold Coast", "Queensland", "Gold Coast", "Queensland", "QLD", "4217", "1036153217"),
                City("", "AU", -38.0996, 145.2834, "Cranbourne", "Victoria", "Cranbourne", "Victoria", "VIC", "3977", "1036685862"),
                City("", "AU", -35.2931, 149.1269, "Canberra", "Australian Capital Territory", "Canberra", "Australian Capital Territory", "ACT", "2600", "1036142029"),
                City("", "AU", -33.3167, 151.45, "Central Coast", "New South Wales", "Central Coast", "New South Wales", "NSW", "2250", "1036260603"),
                City("", "AU", -34.4331, 150.8831, "Wollongong", "New South Wales", "Wollongong", "New South Wales", "NSW", "2500", "1036502269"),
                City("", "AU", -42.8806, 147.325, "Hobart", "Tasmania", "Hobart", "Tasmania", "TAS", "7000", "1036679838"),
                City("", "AU", -38.15, 144.35, "Geelong", "Victoria", "Geelong", "Victoria", "VIC", "3220", "1036870987"),
                City("", "AU", -19.25, 146.8167, "Townsville", "Queensland", "Townsville", "Queensland", "QLD", "4810", "1036500020"),
                City("", "AU", -27.6167, 152.7667, "Ipswich", "Queensland", "Ipswich", "Queensland", "QLD", "4305", "1036244388"),
                City("", "AU", -32.9167, 151.75, "Newcastle", "New South Wales", "Newcastle", "New South Wales", "NSW", "2296", "1036468001"),
                City("", "AU", -16.92, 145.78, "Cairns", "Queensland", "Cairns", "Queensland", "QLD", "4870", "1036016939"),
                City("", "AU", -12.4381, 130.8411, "Darwin", "Northern Territory", "Darwin", "Northern Territory", "NT", "820", "1036497565"),
                City("", "AU", -27.5667, 151.95, "Toowoomba", "Queensland", "Toowoomba", "Queensland", "QLD", "4350", "1036765315"),
                City("", "AU", -41.4419, 147.145, "Launceston", "Tasmania", "Launceston", "Tasmania", "TAS", "7250", "1036170383"),
                City("", "AU", -37.5608, 143.8475, "Ballarat", "Victoria", "Ballarat", "Victoria", "VIC", "3350", "1036567186")
            )
        }
        "GB" -> {
            // The sixth and eighth arguments are worded differently in several entries, for
            // example Bristol has "Bristol City" and "Bristol, City of". Code that compares state
            // names should therefore pick one field consistently.
            return CollectionUtils.arrayListOf(
                City("", "GB", defLat, defLng, defName, defState, serviceCityId = defCityId),
                City("", "GB", 51.5072, -0.1275, "London", "Great London", "London", "London, City of", "LND", "E1 8RU", "1826645935"),
                City("", "GB", 52.48, -1.9025, "Birmingham", "Birmingham", "Birmingham", "Birmingham", "BIR", "B1", "1826423213"),
                City("", "GB", 53.4794, -2.2453, "Manchester", "Manchester", "Manchester", "Manchester", "MAN", "M1", "1826246335"),
                City("", "GB", 53.4075, -2.9919, "Liverpool", "Merseyside", "Liverpool", "Liverpool", "LIV", "L1", "1826558678"),
                City("", "GB", 50.8058, -1.0872, "Portsmouth", "Portsmouth", "Portsmouth", "Portsmouth", "POR", "PO1", "1826964096"),
                City("", "GB", 50.9025, -1.4042, "Southampton", "Southampton", "Southampton", "Southampton", "STH", "SO14", "1826602892"),
                City("", "GB", 53.8003, -1.5497, "Leeds", "West Yorkshire", "Leeds", "Leeds", "LDS", "LS1", "1826343963"),
                City("", "GB", 52.9533, -1.15, "Nottingham", "Nottingham", "Nottingham", "Nottingham", "NGM", "NG1", "1826122597"),
                City("", "GB", 55.8611, -4.25, "Glasgow", "Glasgow City", "Glasgow", "Glasgow City", "GLG", "G1", "1826836462"),
                City("", "GB", 51.4536, -2.5975, "Bristol", "Bristol City", "Bristol", "Bristol, City of", "BST", "BS1", "1826921049"),
                City("", "GB", 53.3808, -1.4703, "Sheffield", "South Yorkshire", "Sheffield", "Sheffield", "SHF", "S1", "1826289852"),
                City("", "GB", 52.6344, -1.1319, "Leicester", "Leicester", "Leicester", "Leicester", "LCE", "LE1", "1826431946"),
                City("", "GB", 55.9533, -3.1892, "Edinburgh", "Edinburgh", "Edinburgh", "Edinburgh, City of", "EDH", "EH1", "1826492520"),
                City("", "GB", 51.4817, -3.1792, "Caerdydd", "Cardiff", "Caerdydd", "Cardiff", "CRF", "CF10", "1826362422"),
                City("", "GB", 50.8147, -0.3714, "Worthing", "West Sussex", "Worthing", "West Sussex", "WSX", "BN11", "1826936965"),
                City("", "GB", 53.0, -2.1833, "Stoke-on-Trent", "Stoke-on-Trent", "Stoke-on-Trent", "Stoke-on-Trent", "STE", "ST1", "1826799578"),
                City("", "GB", 52.4081, -1.5106, "Coventry", "West Midlands", "Coventry", "Coventry", "COV", "CV1", "1826979198"),
                City("", "GB", 51.4542, -0.9731, "Reading", "Berkshire", "Reading", "Reading", "RDG", "RG1", "1826869043"),
                City("", "GB", 54.5964, -5.93, "Belfast", "Belfast", "Belfast", "Belfast", "BFS", "BT1", "1826325087"),
                City("", "GB", 53.7444, -0.3325, "Kingston upon Hull", "Kingston upon Hull", "Kingston upon Hull", "Kingston upon Hull, City of", "KHL", "HU1", "1826028894")
            )
        }


        "MX" -> {
            // Accented Spanish names go in the fifth and sixth arguments, and unaccented or
            // alternative forms go in the seventh and eighth. For example, León becomes "Leon de
            // los Aldama", and the eighth argument for Ecatepec is "Mexico".
            return CollectionUtils.arrayListOf(
                City("", "MX", defLat, defLng, defName, defState, serviceCityId = defCityId),
                City("", "MX", 19.4333, -99.1333, "Ciudad de México", "Ciudad de México", "Ciudad de México", "Ciudad de Mexico", "CMX", "01000", "1484247881"),
                City("", "MX", 32.525, -117.033, "Tijuana", "Baja California", "Tijuana", "Baja California", "BCN", "22000", "1484708778"),
                City("", "MX", 19.6097, -99.06, "Ecatepec", "Estado de México", "Ecatepec", "Mexico", "MEX", "55000", "1484003694"),
                City("", "MX", 21.1167, -101.6833, "León", "Guanajuato", "Leon de los Aldama", "Guanajuato", "GUA", "37000", "1484811199"),
                City("", "MX", 19.0333, -98.1833, "Puebla", "Puebla", "Puebla", "Puebla", "PUE", "72000", "1484416394"),
                City("", "MX", 31.7386, -106.487, "Juárez", "Chihuahua", "Juarez", "Chihuahua", "CHH", "32000", "1484811091"),
                City("", "MX", 20.6767, -103.348, "Guadalajara", "Jalisco", "Guadalajara", "Jalisco", "JAL", "44100", "1484950208"),
                City("", "MX", 20.7167, -103.4, "Zapopan", "Jalisco", "Zapopan", "Jalisco", "JAL", "44215", "1484198680"),
                City("", "MX", 25.6667, -100.3, "Monterrey", "Nuevo León", "Monterrey", "Nuevo Leon", "NLE", "64000", "1484934695"),
                City("", "MX", 19.4, -98.9889, "Nezahualcóyotl", "Estado de México", "Nezahualcoyotl", "Mexico", "MEX", "57000", "1484074285"),
                City("", "MX", 28.6353, -106.089, "Chihuahua", "Chihuahua", "Chihuahua", "Chihuahua", "CHH", "31000", "1484335603"),
                City("", "MX", 20.97, -89.62, "Mérida", "Yucatán", "Merida", "Yucatan", "YUC", "97000", "1484396779"),
                City("", "MX", 19.4753, -99.2378, "Naucalpan de Juárez", "Estado de México", "Naucalpan de Juarez", "Estado de México", "MEX", "52779", "1484850125"),
                City("", "MX", 19.2925, -99.6569, "Toluca", "Estado de México", "Toluca", "Mexico", "MEX", "05214", "1484124846"),
                City("", "MX", 21.1606, -86.8475, "Cancún", "Quintana Roo", "Cancun", "Quintana Roo", "ROO", "74526", "1484010310"),
                City("", "MX", 25.4333, -101.0, "Saltillo", "Coahuila de Zaragoza", "Saltillo", "Coahuila de Zaragoza", "COA", "25000", "1484107245"),
                City("", "MX", 21.876, -102.296, "Aguascalientes", "Aguascalientes", "Aguascalientes", "Aguascalientes", "AGU", "20460", "1484666646"),
                City("", "MX", 29.0989, -110.954, "Hermosillo", "Sonora", "Hermosillo", "Sonora", "SON", "21840", "1484015319"),
                City("", "MX", 32.6633, -115.4678, "Mexicali", "Baja California", "Mexicali", "Baja California", "BCN", "21000", "1484375958"),
                City("", "MX", 22.1511, -100.976, "San Luis Potosí", "San Luis Potosí", "San Luis Potosi", "San Luis Potosi", "SLP", "79780", "1484583620")
            )
        }

        "NZ" -> {
            // Postal arguments here are plain strings of varying length, such as "1010", "627" and
            // "33411", and nothing in this file parses them.
            return CollectionUtils.arrayListOf(
                City("", "NZ", defLat, defLng, defName, defState, serviceCityId = defCityId),
                City("", "NZ", -36.85, 174.7833, "Auckland", "Auckland", "Auckland", "Auckland", "AUK", "1010", "1554435911"),
                City("", "NZ", -43.5309, 172.6365, "Christchurch", "Canterbury", "Christchurch", "Canterbury", "CAN", "7670", "1554377228"),
                City("", "NZ", -37.0, 174.885, "Manukau City", "Auckland", "Manukau City", "Auckland", "AUK", "2010", "1554797148"),
                City("", "NZ", -41.2889, 174.7772, "Wellington", "Wellington", "Wellington", "Wellington", "WGN", "33411", "1554772152"),
                City("", "NZ", -36.7913, 174.7758, "Northcote", "Auckland", "Northcote", "Auckland", "AUK", "627", "1554717659"),
                City("", "NZ", -37.7833, 175.2833, "Hamilton", "Waikato", "Hamilton", "Waikato", "WKO", "45011", "1554873040"),
                City("", "NZ", -37.6858, 176.1667, "Tauranga", "Bay of Plenty", "Tauranga", "Bay of Plenty", "BOP", "3110", "1554759867"),
                City("", "NZ", -41.2167, 174.9167, "Lower Hutt", "Wellington", "Lower Hutt", "Wellington", "WGN", "5011", "1554623632"),
                City("", "NZ", -45.8742, 170.5036, "Dunedin", "Otago", "Dunedin", "Otago", "OTA", "33755", "1554475997"),
                City("", "NZ", -40.3549, 175.6095, "Palmerston North", "Manawatu-Whanganui", "Palmerston North", "Manawatu-Whanganui", "MWT", "4410", "1554138183"),
                City("", "NZ", -39.4833, 176.9167, "Napier", "Hawke's Bay", "Napier", "Hawke's Bay", "HKB", "4104", "1554064936"),
                City("", "NZ", -41.1333, 174.85, "Porirua", "Wellington", "Porirua", "Wellington", "WGN", "5010", "1554561880"),
                City("", "NZ", -39.0578, 174.0742, "New Plymouth", "Taranaki", "New Plymouth", "Taranaki", "TKI", "4310", "1554939405"),
                City("", "NZ", -38.1378, 176.2514, "Rotorua", "Bay of Plenty", "Rotorua", "Bay of Plenty", "BOP", "3010", "1554000379"),
                City("", "NZ", -35.725, 174.3236, "Whangarei", "Northland", "Whangarei", "Northland", "NTL", "141", "1554000636"),
                City("", "NZ", -41.2931, 173.2381, "Nelson", "Nelson", "Nelson", "Nelson", "NSN", "7010", "1554017097"),
                City("", "NZ", -46.429, 168.362, "Invercargill", "Southland", "Invercargill", "Southland", "STL", "9810", "1554148942"),
                City("", "NZ", -41.1333, 175.05, "Upper Hutt", "Wellington", "Upper Hutt", "Wellington", "WGN", "5018", "1554000042"),
                City("", "NZ", -39.9333, 175.05, "Whanganui", "Manawatu-Whanganui", "Whanganui", "Manawatu-Whanganui", "MWT", "4500", "1554827998"),
                City("", "NZ", -38.6625, 178.0178, "Gisborne", "Gisborne", "Gisborne", "Gisborne", "GIS", "4010", "1554359840")
            )
        }


        // "US"
        else ->{
            // For the US, only the exact language "es" selects the Spanish list. The two lists
            // differ in the cities chosen and their order as well as in names: Atlanta appears
            // only in the English list and Albuquerque only in the Spanish one. Some shared cities
            // also differ in the last coordinate digits, for example Chicago at 41.8373 here and
            // 41.8375 below.
            val defCities: ArrayList<City> = if (LanguageManager.getUserLanguage() == "es") {
                // Spanish display names go in the fifth and sixth arguments (for example
                // "Filadelfia", "Pensilvania") and English names in the seventh and eighth, while
                // the short code, postal string and last argument match the English entries.
                CollectionUtils.arrayListOf(
                    City("", "US", defLat, defLng, defName, defState, serviceCityId = defCityId),
                    City(
                        "",
                        "US",
                        40.6943,
                        -73.9249,
                        "Nueva York",
                        "Nueva York",
                        "New York",
                        "New York",
                        "NY",
                        "10001",
                        "1840034016"
                    ),
                    City(
                        "",
                        "US",
                        34.0836,
                        -118.2004,
                        "Los Ángeles",
                        "California",
                        "Los Angeles",
                        "California",
                        "CA",
                        "90031",
                        "1840143899"
                    ),
                    City(
                        "",
                        "US",
                        29.7863,
                        -95.3889,
                        "Houston",
                        "Texas",
                        "Houston",
                        "Texas",
                        "TX",
                        "77007",
                        "1840020925"
                    ),
                    City(
                        "",
                        "US",
                        41.8373,
                        -87.6862,
                        "Chicago",
                        "Illinois",
                        "Chicago",
                        "Illinois",
                        "IL",
                        "60608",
                        "1840000494"
                    ),
                    City(
                        "",
                        "US",
                        29.4658,
                        -98.5253,
                        "San Antonio",
                        "Texas",
                        "San Antonio",
                        "Texas",
                        "TX",
                        "78201",
                        "1840022220"
                    ),
                    City(
                        "",
                        "US",
                        33.5722,
                        -112.0891,
                        "Phoenix",
                        "Arizona",
                        "Phoenix",
                        "Arizona",
                        "AZ",
                        "85021",
                        "1840020568"
                    ),
                    City(
                        "",
                        "US",
                        32.7936,
                        -96.7662,
                        "Dallas",
                        "Texas",
                        "Dallas",
                        "Texas",
                        "TX",
                        "75226",
                        "1840019440"
                    ),
                    City(
                        "",
                        "US",
                        25.7839,
                        -80.2102,
                        "Miami",
                        "Florida",
                        "Miami",
                        "Florida",
                        "FL",
                        "33136",
                        "1840015149"
                    ),
                    City(
                        "",
                        "US",
                        32.8312,
                        -117.1225,
                        "San Diego",
                        "California",
                        "San Diego",
                        "California",
                        "CA",
                        "92123",
                        "1840021990"
                    ),
                    City(
                        "",
                        "US",
                        30.3004,
                        -97.7522,
                        "Austin",
                        "Texas",
                        "Austin",
                        "Texas",
                        "TX",
                        "78703",
                        "1840019590"
                    ),
                    City(
                        "",
                        "US",
                        37.3019,
                        -121.8486,
                        "San José",
                        "California",
                        "San Jose",
                        "California",
                        "CA",
                        "95111",
                        "1840021570"
                    ),
                    City(
                        "",
                        "US",
                        32.7811,
                        -97.3473,
                        "Fort Worth",
                        "Texas",
                        "Fort Worth",
                        "Texas",
                        "TX",
                        "76164",
                        "1840020696"
                    ),
                    City(
                        "",
                        "US",
                        35.1109,
                        -106.5681,
                        "Albuquerque",
                        "Nuevo México",
                        "Albuquerque",
                        "New Mexico",
                        "NM",
                        "87110",
                        "1840082708"
                    ),
                    City(
                        "",
                        "US",
                        39.7621,
                        -104.8759,
                        "Dénver",
                        "Colorado",
                        "Denver",
                        "Colorado",
                        "CO",
                        "80238",
                        "1840018789"
                    ),
                    City(
                        "",
                        "US",
                        40.0077,
                        -75.1339,
                        "Filadelfia",
                        "Pensilvania",
                        "Philadelphia",
                        "Pennsylvania",
                        "PA",
                        "19143",
                        "1840000673"
                    ),
                    City(
                        "",
                        "US",
                        36.2333,
                        -115.2654,
                        "Las Vegas",
                        "Nevada",
                        "Las Vegas",
                        "Nevada",
                        "NV",
                        "89129",
                        "1840020364"
                    ),
                    City(
                        "",
                        "US",
                        37.7562,
                        -122.443,
                        "San Francisco",
                        "California",
                        "San Francisco",
                        "California",
                        "CA",
                        "94114",
                        "1840021543"
                    ),
                    City(
                        "",
                        "US",
                        40.7245,
                        -74.1725,
                        "Newark",
                        "Nueva Jersey",
                        "Newark",
                        "New Jersey",
                        "NJ",
                        "7108",
                        "1840002791"
                    ),
                    City(
                        "",
                        "US",
                        38.9047,
                        -77.0163,
                        "Washington",
                        "Distrito de Columbia",
                        "Washington",
                        "District of Columbia",
                        "DC",
                        "20003",
                        "1840006060"
                    ),
                    City(
                        "",
                        "US",
                        42.3188,
                        -71.0852,
                        "Bostón",
                        "Massachusetts",
                        "Boston",
                        "Massachusetts",
                        "MA",
                        "2119",
                        "1840000455"
                    )
                )

            } else {

                // The English list leads with New York, Los Angeles and Chicago and includes
                // Washington with "DC" and "20003", unlike getDefaultCity's Washington.
                CollectionUtils.arrayListOf(
                    City("", "US", defLat, defLng, defName, defState, serviceCityId = defCityId),

                    City("", "US", 40.6943, -73.9249, "New York", "New York", "New York", "New York", "NY", "10001", "1840034016"),
                    City("", "US", 34.0836, -118.2004, "Los Angeles", "California", "Los Angeles", "California", "CA", "90031", "1840143899"),
                    City("", "US", 41.8375, -87.6866, "Chicago", "Illinois", "Chicago", "Illinois", "IL", "60608", "1840000494"),
                    City("", "US", 25.7840, -80.2101, "Miami", "Florida", "Miami", "Florida", "FL", "33136", "1840015149"),
                    City("", "US", 32.7935, -96.7667, "Dallas", "Texas", "Dallas", "Texas", "TX", "75226", "1840019440"),
                    City("", "US", 29.7860, -95.3885, "Houston", "Texas", "Houston", "Texas", "TX", "77007", "1840020925"),
                    City("", "US", 40.0077, -75.1339, "Philadelphia", "Pennsylvania", "Philadelphia", "Pennsylvania", "PA", "19143", "1840000673"),
                    City("", "US", 33.7628, -84.4220, "Atlanta", "Georgia", "Atlanta", "Georgia", "GA", "30314", "1840013660"),
                    City("", "US", 38.9047, -77.0163, "Washington", "District of Columbia", "Washington", "District of Columbia", "DC", "20003", "1840006060"),
                    City("", "US", 42.3188, -71.0852, "Boston", "Massachusetts", "Boston", "Massachusetts", "MA", "2119", "1840000455"),
                    City("", "US", 33.5722, -112.0892, "Phoenix", "Arizona", "Phoenix", "Arizona", "AZ", "85021", "1840020568"),
                    City("", "US", 42.3834, -83.1024, "Detroit", "Michigan", "Detroit", "Michigan", "MI", "48206", "1840003971"),
                    City("", "US", 47.6211, -122.3244, "Seattle", "Washington", "Seattle", "Washington", "WA", "98102", "1840021117"),
                    City("", "US", 37.7558, -122.4449, "San Francisco", "California", "San Francisco", "California", "CA", "94114", "1840021543"),
                    City("", "US", 32.8313, -117.1222, "San Diego", "California", "San Diego", "California", "CA", "92123", "1840021990"),
                    City("", "US", 44.9635, -93.2678, "Minneapolis", "Minnesota", "Minneapolis", "Minnesota", "MN", "55404", "1840007830"),
                    City("", "US", 27.9945, -82.4447, "Tampa", "Florida", "Tampa", "Florida", "FL", "33603", "1840015982"),
                    City("", "US", 39.7620, -104.8758, "Denver", "Colorado", "Denver", "Colorado", "CO", "80238", "1840018789"),
                    City("", "US", 30.3004, -97.7522, "Austin", "Texas", "Austin", "Texas", "TX", "78703", "1840019590"),
                    City("", "US", 45.5372, -122.65, "Portland", "Oregon", "Portland", "Oregon", "OR", "97212", "1840019941")

                )
            }
            // The if is an expression that yields one of the two lists, so both language cases
            // share this single return.
            return defCities
        }
    }
}
/**
 * Builds the current country's list with a blank first entry: 0.0 for both coordinates and empty
 * strings for name, state and serviceCityId. The fixed entries after it are the same as
 * buildCityList gives for any arguments.
 */
fun getCityList(): ArrayList<City> {
    return buildCityList(0.0, 0.0, "", "", "")
}

/**
 * Runs on every call and passes its chosen type to WeatherConst.changeUnit. It returns nothing, so
 * callers see its effect only through WeatherConst.
 */
fun applyWeatherUnit() {
    // unit type 0 for the US and 1 elsewhere, unless one is stored for this country
    var type = if (detectCountryCode() == "US") 0 else 1
    // The key is the literal prefix plus the detected code, for example "weather_unit_typeGB", so
    // each country keeps its own entry. detectCountryCode is called a second time here, separately
    // from the country test above.
    val typeKey = "weather_unit_type".plus(detectCountryCode())
    // The country default is passed to MMKV.l().f together with the key, and the result replaces
    // type. If the call throws, type keeps the default, for example 1 for GB.
    try {
        type = MMKV.l().f(type, typeKey)
    } catch (exc: Exception) {
        exc.toString()
    }
    // Reached whether or not the MMKV call succeeded, so some unit type is always passed on.
    WeatherConst.changeUnit(type)
}
/**
 * Passes iso to MMKV.l().q under key_location_country without changing its case, while the
 * branches above compare case-sensitively against upper-case codes. When the previous code was
 * non-empty and different, it then works through the ad-config steps below and may launch
 * fetchAdConfig.
 */
fun saveCountryCode(iso: String) {
    // Starts empty; a failed read or null result keeps it empty, which counts as having no
    // previous country.
    var oldCode = ""
    try {
        oldCode = MMKV.l().j("key_location_country") ?: ""
    } catch (exc: Exception) {
        exc.toString()
    }
    // True only when the previous code is non-empty and not exactly equal to iso. "US" then "GB"
    // gives true, while "" then "GB" and "GB" then "GB" both give false. "gb" then "GB" gives true
    // because the comparison is case-sensitive.
    val counterChanged = !TextUtils.isEmpty(oldCode) && oldCode != iso
    // The q call runs whether or not the country changed, and before the ad-config steps.
    try {
        MMKV.l().q("key_location_country", iso)
    } catch (exc: Exception) {
        exc.toString()
    }
    // The first save and repeated saves of the same code skip everything below.
    if (counterChanged) {
        // q is called with "" for mmkv_ad_config_req_time before that key is read back below.
        try {
            MMKV.l().q("mmkv_ad_config_req_time", "")
        } catch (exc: Exception) {
            exc.toString()
        }
        // A failed read or null result leaves date as "".
        var date = ""
        try {
            date = MMKV.l().j("mmkv_ad_config_req_time") ?: ""
        } catch (exc: Exception) {
            exc.toString()
        }
        // The formatted current time is used both for the comparison and as the argument to
        // fetchAdConfig.
        val now = DateUtils.formatDate(System.currentTimeMillis())
        // The launch happens only when date differs from the formatted current time.
        if (date != now) {
            // The block runs in NewsCoroutines.mainScope through CoroutineLauncher.launch, with
            // the two nulls and 3 passed as they stand.
            CoroutineLauncher.launch(NewsCoroutines.mainScope,
                null, null, { fetchAdConfig(now) }, 3)
        }
    }
}

/** The functions above under the object name most of their callers (Kotlin and Java) write. */
object CityLocator2 {

    @JvmStatic
    fun detectCountryCode(): String = app.location.detectCountryCode()

    /**
     * Forwards to the top-level saveCountryCode, with the same qualification needed to avoid
     * self-recursion.
     */
    @JvmStatic
    fun saveCountryCode(iso: String) = app.location.saveCountryCode(iso)

    /**
     * Forwards to the top-level applyWeatherUnit; like that function, it has no return value.
     */
    @JvmStatic
    fun applyWeatherUnit() = app.location.applyWeatherUnit()

    /**
     * Forwards to the top-level getCityList, so the first entry of the list is the blank
     * zero-coordinate city.
     */
    @JvmStatic
    fun getCityList(): ArrayList<City> = app.location.getCityList()

    /**
     * Passes the arguments through in the same lon, lat order, so the same placement into City
     * applies as for the top-level function.
     */
    @JvmStatic
    fun buildCityList(lon: Double, lat: Double, cityName: String, stateName: String, serviceCityId: String): ArrayList<City> =
        app.location.buildCityList(lon, lat, cityName, stateName, serviceCityId)
}
