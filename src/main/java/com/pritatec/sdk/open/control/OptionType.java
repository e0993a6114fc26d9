/*
 * Option types that a plan can name. The constant names match the 'type' strings in the plan JSON
 * the tests load, such as trace, daily_max_check and daily_max_count. The three arrays below sort
 * the constants into ad, account and log groups. Some constants are in none of the groups:
 * redirect, hover, the c_ types and the two daily_max types.
 */
package com.pritatec.sdk.open.control;

public enum OptionType {
    splash,
    reward,
    n_insert,
    insert_video,
    ingamesplash,
    insert,
    en_insert,
    n_reward,
    n_reward_timer,
    video,
    comment,
    banner,
    boat,
    n_banner,
    en_banner,
    n_reward_banner,
    float_icon,
    redirect,
    hover,
    rater,
    c_banner,
    c_insert,
    c_boat,
    c_event,
    trace,
    levelstart,
    levelend,
    levelfail,
    playerlevel,
    exit,
    pay,
    login,
    prelogin,
    logout,
    bind,
    unbind,
    reward_scene,
    daily_max_check,
    daily_max_count;

    /**
     * Each array is a fixed subset. exit and rater sit with the ad types here, while pay sits with
     * the account types.
     */
    public static final OptionType[] ALL_TYPES_AD = {splash, reward, n_insert, insert_video, ingamesplash, insert,
            en_insert, n_reward, n_reward_timer, video, comment, banner, boat, n_banner, en_banner, n_reward_banner,
            float_icon, exit, rater, reward_scene};

    public static final OptionType[] ALL_TYPES_ACCOUNT = {login, prelogin, logout, bind, unbind, pay};

    public static final OptionType[] ALL_TYPES_LOG = {trace, levelstart, levelend, levelfail, playerlevel};
}
