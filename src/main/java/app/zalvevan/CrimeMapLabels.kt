package app.zalvevan

import app.resource.DrawableIds
import app.resource.StringRes

/*
 * 犯罪地图的静态查询表：
 *   dayNames / topCategoryLabels / crimeTypeLabels / topCategoryIcons / crimeTypeIcons。
 * 纯数据 Map，无副作用、无状态。
 */

object CrimeMapLabels {

/** 日期选项 -> 展示文案 */
val dayNames: Map<Int, Int> = mapOf(
    1 to StringRes.App_Day_Yest,
    2 to StringRes.App_Map_Day1,
    3 to StringRes.App_Map_Day2,
)

/** 顶层分类名称 -> 展示文案 */
val topCategoryLabels: LinkedHashMap<String, Int> = linkedMapOf(
    "all" to StringRes.App_Type_All,
    "Violent Crime" to StringRes.App_Map_Crimetype1,
    "Property Crime" to StringRes.App_Map_Crimetype2,
    "Public Safety" to StringRes.App_Map_Crimetype3,
    "Drugs And Cybercrime" to StringRes.App_Map_Crimetype4,
    "Social Order" to StringRes.App_Map_Crimetype5,
    "Other Crime" to StringRes.App_Map_Crimetype6,
)

/** 犯罪类型英文名 -> 展示文案 */
val crimeTypeLabels: LinkedHashMap<String, Int> = linkedMapOf(
    "Assault" to StringRes.App_Map_Assault,
    "Robbery" to StringRes.App_Map_Robbery,
    "Kidnapping" to StringRes.App_Map_Kidnapping,
    "Homicide" to StringRes.App_Map_Homicide,
    "Domestic Violence" to StringRes.App_Map_DomesticViolence,
    "Child Abuse" to StringRes.App_Map_ChildAbuse,
    "Elder Abuse" to StringRes.App_Map_ElderAbuse,
    "Sex Crimes" to StringRes.App_Map_SexCrimes,
    "Stalking" to StringRes.App_Map_Stalking,
    "Human Trafficking" to StringRes.App_Map_HumanTrafficking,
    "Theft" to StringRes.App_Map_Theft,
    "Burglary" to StringRes.App_Map_Burglary,
    "Vandalism" to StringRes.App_Map_Vandalism,
    "Fraud" to StringRes.App_Map_Fraud,
    "Gambling" to StringRes.App_Map_Gambling,
    "Fire & Arson" to StringRes.App_Map_FireArson,
    "Traffic" to StringRes.App_Map_Traffic,
    "Terrorism" to StringRes.App_Map_Terrorism,
    "Environmental Crimes" to StringRes.App_Map_EnvironmentalCrimes,
    "Weapons Offenses" to StringRes.App_Map_WeaponsOffenses,
    "Drug offenses" to StringRes.App_Map_DrugOffenses,
    "Cyber Crimes" to StringRes.App_Map_CyberCrimes,
    "Disorderly conduct" to StringRes.App_Map_DisorderlyConduct,
    "Non-criminal" to StringRes.App_Map_Noncriminal,
    "Alcohol violations" to StringRes.App_Map_AlcoholViolations,
    "Prostitution" to StringRes.App_Map_Prostitution,
    "Crime - Others" to StringRes.App_Map_CrimeOthers,
)

/** 顶层名称 -> 图标资源 */
val topCategoryIcons: LinkedHashMap<String, Int> = linkedMapOf(
    "Violent Crime" to DrawableIds.ic_homicide,
    "Property Crime" to DrawableIds.ic_robbery,
    "Public Safety" to DrawableIds.ic_alcohol_violations,
    "Drugs And Cybercrime" to DrawableIds.ic_cyber_crimes,
    "Social Order" to DrawableIds.ic_prostitution,
    "Other Crime" to DrawableIds.ic_child_abuse,
)

/** 犯罪类型英文名 -> 图标资源 */
val crimeTypeIcons: LinkedHashMap<String, Int> = linkedMapOf(
    "Assault" to DrawableIds.ic_assault,
    "Robbery" to DrawableIds.ic_robbery,
    "Kidnapping" to DrawableIds.ic_kidnapping,
    "Homicide" to DrawableIds.ic_homicide,
    "Domestic Violence" to DrawableIds.ic_domestic_violen,
    "Child Abuse" to DrawableIds.ic_child_abuse,
    "Elder Abuse" to DrawableIds.ic_elder_abuse,
    "Sex Crimes" to DrawableIds.ic_sex_crimes,
    "Stalking" to DrawableIds.ic_stalking,
    "Human Trafficking" to DrawableIds.ic_human_traffickir,
    "Theft" to DrawableIds.ic_theft,
    "Burglary" to DrawableIds.ic_burglary,
    "Vandalism" to DrawableIds.ic_vandalism,
    "Fraud" to DrawableIds.ic_fraud,
    "Gambling" to DrawableIds.ic_gambling,
    "Fire & Arson" to DrawableIds.ic_fire_arson,
    "Traffic" to DrawableIds.ic_traffic,
    "Terrorism" to DrawableIds.ic_terrorism,
    "Environmental Crimes" to DrawableIds.ic_environmental_crimes,
    "Weapons Offenses" to DrawableIds.ic_weapons_offenses,
    "Drug offenses" to DrawableIds.ic_drug_offenses,
    "Cyber Crimes" to DrawableIds.ic_cyber_crimes,
    "Disorderly conduct" to DrawableIds.ic_disorderly_conduct,
    "Non-criminal" to DrawableIds.ic_non_criminal,
    "Alcohol violations" to DrawableIds.ic_alcohol_violations,
    "Prostitution" to DrawableIds.ic_prostitution,
    "Crime - Others" to DrawableIds.ic_crime_others,
)

/** The top categories of the built-in list, without "all" (used when no type config is stored). */
val defaultCategories: Map<String, Int>
    get() = topCategoryLabels.filterKeys { it != "all" }
}
