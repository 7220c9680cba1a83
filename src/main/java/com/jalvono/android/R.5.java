package com.jalvono.android;

/**
 * Excerpt of the resource identifier class: this part holds the string, style,
 * styleable and xml resource constants, with the styleable index arrays.
 */
public final class R {

    public static final class string {
        ///string  start
        public static final int UMAppUpdate = 2131296492;
        public static final int UMBreak_Network = 2131296484;
        public static final int UMDialog_InstallAPK = 2131296496;
        public static final int UMGprsCondition = 2131296490;
        public static final int UMIgnore = 2131296494;
        public static final int UMNewVersion = 2131296486;
        public static final int UMNotNow = 2131296493;
        public static final int UMTargetSize = 2131296489;
        public static final int UMToast_IsUpdating = 2131296495;
        public static final int UMUpdateCheck = 2131296497;
        public static final int UMUpdateContent = 2131296487;
        public static final int UMUpdateNow = 2131296491;
        public static final int UMUpdateSize = 2131296488;
        public static final int UMUpdateTitle = 2131296485;
        public static final int action_settings = 2131296454;
        public static final int alter_dialog_cancel = 2131296353;
        public static final int alter_dialog_confirm = 2131296352;
        public static final int app_name = 2131296453;
        public static final int app_tip = 2131296465;
        public static final int applyloan = 2131296467;
        public static final int baidutieba = 2131296443;
        public static final int baidutieba_client_inavailable = 2131296397;
        public static final int bluetooth = 2131296433;
        public static final int cancel = 2131296368;
        public static final int connect_auto_fail = 2131296343;
        public static final int connect_auto_reconnect = 2131296341;
        public static final int connect_auto_success = 2131296342;
        public static final int conntect_state_prompt_auth_unavailable = 2131296340;
        public static final int conntect_state_prompt_disconnect = 2131296335;
        public static final int conntect_state_prompt_network_unavailable = 2131296338;
        public static final int conntect_state_prompt_other_device_login = 2131296336;
        public static final int conntect_state_prompt_service_unavailable = 2131296339;
        public static final int conntect_state_prompt_unknow_error = 2131296337;
        public static final int content_description = 2131296263;
        public static final int converastion_list_notify_load_data = 2131296322;
        public static final int conversation_list_action_bar_title = 2131296268;
        public static final int conversation_list_set_top = 2131296324;
        public static final int conversation_list_set_top_cancel = 2131296323;
        public static final int conversation_setting_clear_messages = 2131296294;
        public static final int conversation_setting_discussion_exit = 2131296295;
        public static final int conversation_setting_discussion_exit_failure = 2131296296;
        public static final int conversation_setting_exit_prompt = 2131296298;
        public static final int conversation_setting_get_info_failure = 2131296297;
        public static final int conversation_setting_history_message = 2131296293;
        public static final int conversation_setting_istop = 2131296290;
        public static final int conversation_setting_notify = 2131296291;
        public static final int conversation_setting_set_bg = 2131296292;
        public static final int conversation_setting_title = 2131296289;
        public static final int default_discussion_name = 2131296311;
        public static final int default_name = 2131296351;
        public static final int dialog_converastion_cope_message = 2131296319;
        public static final int dialog_converastion_delete_message = 2131296320;
        public static final int dialog_converastion_istop = 2131296317;
        public static final int dialog_converastion_istop_cancel = 2131296318;
        public static final int dialog_converastion_remove = 2131296321;
        public static final int dialog_converastion_title = 2131296316;
        public static final int discussion_create_failure = 2131296308;
        public static final int discussion_create_loading_title = 2131296309;
        public static final int discussion_remove_member_failure = 2131296310;
        public static final int douban = 2131296414;
        public static final int dropbox = 2131296424;
        public static final int email = 2131296409;
        public static final int evernote = 2131296416;
        public static final int facebook = 2131296405;
        public static final int facebookmessenger = 2131296442;
        public static final int finish = 2131296369;
        public static final int flickr = 2131296422;
        public static final int foursquare = 2131296419;
        public static final int friend_list_multi_choice_comfirt_btn = 2131296326;
        public static final int friend_list_multi_choice_title = 2131296327;
        public static final int friend_multi_choice_people_max_prompt = 2131296330;
        public static final int google_plus_client_inavailable = 2131296388;
        public static final int googleplus = 2131296418;
        public static final int hello_world = 2131296455;
        public static final int image_out_of_memeroy = 2131296276;
        public static final int instagram = 2131296426;
        public static final int instagram_client_inavailable = 2131296391;
        public static final int instapager_email_or_password_incorrect = 2131296441;
        public static final int instapager_login_html = 2131296367;
        public static final int instapaper = 2131296436;
        public static final int instapaper_email = 2131296437;
        public static final int instapaper_login = 2131296439;
        public static final int instapaper_logining = 2131296440;
        public static final int instapaper_pwd = 2131296438;
        public static final int kaixin = 2131296408;
        public static final int kakaostory = 2131296431;
        public static final int kakaostory_client_inavailable = 2131296395;
        public static final int kakaotalk = 2131296430;
        public static final int kakaotalk_client_inavailable = 2131296394;
        public static final int laiwang = 2131296444;
        public static final int laiwang_client_inavailable = 2131296398;
        public static final int laiwangmoments = 2131296445;
        public static final int line = 2131296432;
        public static final int line_client_inavailable = 2131296393;
        public static final int linkedin = 2131296417;
        public static final int list_converastion_emtpy_prompt = 2131296315;
        public static final int list_friends = 2131296377;
        public static final int loading = 2131296267;
        public static final int message_image_send_fail = 2131296288;
        public static final int message_type_draft_content = 2131296286;
        public static final int message_type_image_content = 2131296281;
        public static final int message_type_image_text_content = 2131296284;
        public static final int message_type_location_content = 2131296285;
        public static final int message_type_video_content = 2131296283;
        public static final int message_type_voice_content = 2131296282;
        public static final int mingdao = 2131296429;
        public static final int mingdao_share_content = 2131296449;
        public static final int multi_share = 2131296373;
        public static final int neteasemicroblog = 2131296413;
        public static final int new_message_more = 2131296349;
        public static final int notification_custom_service = 2131296348;
        public static final int notification_message_discussion_add = 2131296356;
        public static final int notification_message_discussion_added = 2131296355;
        public static final int notification_message_discussion_exit = 2131296357;
        public static final int notification_message_discussion_is_open_invite = 2131296360;
        public static final int notification_message_discussion_removed = 2131296358;
        public static final int notification_message_discussion_rename = 2131296354;
        public static final int notification_message_discussion_who_removed = 2131296359;
        public static final int notification_new_message = 2131296344;
        public static final int notification_new_message_mang_p = 2131296346;
        public static final int notification_new_message_one_p = 2131296345;
        public static final int notification_new_message_one_p_one = 2131296347;
        public static final int p2refresh_doing_end_refresh = 2131296462;
        public static final int p2refresh_doing_head_refresh = 2131296461;
        public static final int p2refresh_end_click_load_more = 2131296458;
        public static final int p2refresh_end_load_more = 2131296457;
        public static final int p2refresh_head_load_more = 2131296456;
        public static final int p2refresh_pull_to_refresh = 2131296460;
        public static final int p2refresh_refresh_lasttime = 2131296463;
        public static final int p2refresh_release_refresh = 2131296459;
        public static final int pay_result_callback_msg = 2131296464;
        public static final int pinterest = 2131296421;
        public static final int pinterest_client_inavailable = 2131296390;
        public static final int pocket = 2131296435;
        public static final int pull_to_refresh = 2131296379;
        public static final int pull_to_refresh_from_bottom_pull_label = 2131296259;
        public static final int pull_to_refresh_from_bottom_refreshing_label = 2131296261;
        public static final int pull_to_refresh_from_bottom_release_label = 2131296260;
        public static final int pull_to_refresh_pull_label = 2131296256;
        public static final int pull_to_refresh_refreshing_label = 2131296258;
        public static final int pull_to_refresh_release_label = 2131296257;
        public static final int qq = 2131296420;
        public static final int qq_client_inavailable = 2131296389;
        public static final int qzone = 2131296401;
        public static final int rc_conversation_setting_add_discussion_member_failure = 2131296306;
        public static final int rc_conversation_setting_clear_messages_prompt = 2131296299;
        public static final int rc_conversation_setting_discussion_name = 2131296300;
        public static final int rc_conversation_setting_discussion_open_invite = 2131296301;
        public static final int rc_conversation_setting_exit_discussion_failure = 2131296304;
        public static final int rc_conversation_setting_new_message_receive = 2131296302;
        public static final int rc_conversation_setting_remove_discussion_member_failure = 2131296305;
        public static final int rc_conversation_setting_update_discussion_name = 2131296303;
        public static final int rc_conversation_setting_update_discussion_name_failure = 2131296307;
        public static final int rc_create_chatroom_fail = 2131296313;
        public static final int rc_create_chatroom_notice = 2131296312;
        public static final int rc_default_discussion_name = 2131296364;
        public static final int rc_default_group_name = 2131296363;
        public static final int rc_group_conversation_list_name = 2131296325;
        public static final int rc_image_load_fail = 2131296331;
        public static final int rc_location_fail = 2131296362;
        public static final int rc_location_handler = 2131296361;
        public static final int rc_public_data_process = 2131296350;
        public static final int rc_rejected_by_blacklist_prompt = 2131296365;
        public static final int rc_rejected_by_blacklist_voice_prompt = 2131296366;
        public static final int re_start_app = 2131296269;
        public static final int refreshing = 2131296381;
        public static final int release_to_refresh = 2131296380;
        public static final int renren = 2131296407;
        public static final int rich_icon_image_txt = 2131296270;
        public static final int rich_icon_location_txt = 2131296272;
        public static final int rich_icon_phone_txt = 2131296273;
        public static final int rich_icon_take_photo_txt = 2131296271;
        public static final int select_a_friend = 2131296383;
        public static final int select_one_plat_at_least = 2131296376;
        public static final int shake2share = 2131296382;
        public static final int share = 2131296372;
        public static final int share_canceled = 2131296375;
        public static final int share_completed = 2131296374;
        public static final int share_failed = 2131296378;
        public static final int share_to = 2131296371;
        public static final int share_to_baidutieba = 2131296446;
        public static final int share_to_mingdao = 2131296450;
        public static final int share_to_qq = 2131296448;
        public static final int share_to_qzone = 2131296447;
        public static final int share_to_qzone_default = 2131296451;
        public static final int sharing = 2131296370;
        public static final int shortmessage = 2131296410;
        public static final int show_download_image_loading = 2131296329;
        public static final int show_download_image_title = 2131296328;
        public static final int show_image_comfirm = 2131296275;
        public static final int show_image_download_failure = 2131296280;
        public static final int show_image_reselect = 2131296274;
        public static final int show_image_save = 2131296277;
        public static final int show_image_save_failure = 2131296279;
        public static final int show_image_save_success = 2131296278;
        public static final int sinaweibo = 2131296399;
        public static final int sohumicroblog = 2131296411;
        public static final int sohusuishenkan = 2131296412;
        public static final int sys_resource_dir = 2131296262;
        public static final int tag_id = 2131296287;
        public static final int tb_munion_tip_download_prefix = 2131296468;
        public static final int tencentweibo = 2131296400;
        public static final int tumblr = 2131296423;
        public static final int twitter = 2131296406;
        public static final int umeng_common_action_cancel = 2131296473;
        public static final int umeng_common_action_continue = 2131296472;
        public static final int umeng_common_action_info_exist = 2131296469;
        public static final int umeng_common_action_pause = 2131296471;
        public static final int umeng_common_download_failed = 2131296479;
        public static final int umeng_common_download_finish = 2131296480;
        public static final int umeng_common_download_notification_prefix = 2131296474;
        public static final int umeng_common_icon = 2131296483;
        public static final int umeng_common_info_interrupt = 2131296470;
        public static final int umeng_common_network_break_alert = 2131296478;
        public static final int umeng_common_patch_finish = 2131296481;
        public static final int umeng_common_pause_notification_prefix = 2131296475;
        public static final int umeng_common_silent_download_finish = 2131296482;
        public static final int umeng_common_start_download_notification = 2131296476;
        public static final int umeng_common_start_patch_notification = 2131296477;
        public static final int use_login_button = 2131296452;
        public static final int use_rule = 2131296466;
        public static final int view_message_bar_send = 2131296264;
        public static final int view_message_bar_voice_speak = 2131296265;
        public static final int view_message_bar_voice_speak_end = 2131296266;
        public static final int vkontakte = 2131296425;
        public static final int voice_dialog_cancel_send = 2131296333;
        public static final int voice_dialog_collect = 2131296332;
        public static final int voice_dialog_time_short = 2131296334;
        public static final int voice_length = 2131296314;
        public static final int website = 2131296385;
        public static final int wechat = 2131296402;
        public static final int wechat_client_inavailable = 2131296387;
        public static final int wechatfavorite = 2131296404;
        public static final int wechatmoments = 2131296403;
        public static final int weibo_oauth_regiseter = 2131296384;
        public static final int weibo_upload_content = 2131296386;
        public static final int whatsapp = 2131296434;
        public static final int whatsapp_client_inavailable = 2131296396;
        public static final int yixin = 2131296427;
        public static final int yixin_client_inavailable = 2131296392;
        public static final int yixinmoments = 2131296428;
        public static final int youdao = 2131296415;
        ///string end
    }

    public static final class style {
        //style start
        public static final int AppBaseTheme = 2131623947;
        public static final int AppTheme = 2131623948;
        public static final int carDetail_style1 = 2131623949;
        public static final int carDetail_style2 = 2131623950;
        public static final int CustomDialog = 2131623952;
        public static final int CustomProgressDialog = 2131623954;
        public static final int home_title_style = 2131623955;
        public static final int my_carbaseinfo_style = 2131623956;
        public static final int my_carbaseinfoedt_style = 2131623957;
        public static final int my_sale8_style = 2131623958;
        public static final int carbaseibasic_style = 2131623959;
        public static final int popwin_anim_style = 2131623960;
        public static final int RcDialog = 2131623937;
        public static final int RcTheme = 2131623936;
        public static final int RcTheme_ActionBar = 2131623938;
        public static final int RcTheme_ActionBar_Back = 2131623942;
        public static final int RcTheme_ActionBar_Button = 2131623939;
        public static final int RcTheme_ActionBar_Logo = 2131623941;
        public static final int RcTheme_ActionBar_Title = 2131623940;
        public static final int RcTheme_Setting = 2131623943;
        public static final int RcTheme_Setting_HighLight = 2131623945;
        public static final int RcTheme_Setting_Submit = 2131623944;
        public static final int RcTheme_Toolbar = 2131623946;
        public static final int TransparentActivity = 2131623951;
        public static final int VoiceConfirmDialog = 2131623953;
        //style end
    }

    public static final class xml {
        //xml start
        public static final int qwerty = 2131034112;
        public static final int qwerty_two = 2131034113;
        public static final int symbols = 2131034114;
        //xml end
    }

    public static final class styleable {
        public static final int[] AsyncImageView = {
                 2130771994, 2130771995
        };
        public static final int AsyncImageView_defDrawable = 1;
        public static final int AsyncImageView_shape = 0;
        public static final int[] CircleFlowIndicator = {
                 2130772034, 2130772035, 2130772036, 2130772037, 2130772038, 2130772039, 2130772040, 2130772041, 2130772042
        };
        public static final int CircleFlowIndicator_activeColor = 0;
        public static final int CircleFlowIndicator_activeRadius = 8;
        public static final int CircleFlowIndicator_activeType = 6;
        public static final int CircleFlowIndicator_centered = 3;
        public static final int CircleFlowIndicator_circleSeparation = 7;
        public static final int CircleFlowIndicator_fadeOut = 4;
        public static final int CircleFlowIndicator_inactiveColor = 1;
        public static final int CircleFlowIndicator_inactiveType = 5;
        public static final int CircleFlowIndicator_radius = 2;
        public static final int[] CirclePageIndicator = {
                16842948, 16842964, 2130772008, 2130772010, 2130772012, 2130772013, 2130772014, 2130772015, 2130772016
        };
        public static final int CirclePageIndicator_android_background = 1;
        public static final int CirclePageIndicator_android_orientation = 0;
        public static final int CirclePageIndicator_centered_ = 2;
        public static final int CirclePageIndicator_fillColor = 4;
        public static final int CirclePageIndicator_pageColor = 5;
        public static final int CirclePageIndicator_radius_ = 6;
        public static final int CirclePageIndicator_snap = 7;
        public static final int CirclePageIndicator_strokeColor = 8;
        public static final int CirclePageIndicator_strokeWidth_ = 3;
        public static final int[] CoverFrameLayout = {
                 2130771999, 2130772000, 2130772001
        };
        public static final int CoverFrameLayout_coverView = 0;
        public static final int CoverFrameLayout_triggerLimit = 2;
        public static final int CoverFrameLayout_triggerView = 1;
        public static final int[] LinePageIndicator = {
                16842964, 2130772008, 2130772009, 2130772010, 2130772011, 2130772017, 2130772018
        };
        public static final int LinePageIndicator_android_background = 0;
        public static final int LinePageIndicator_centered_ = 1;
        public static final int LinePageIndicator_gapWidth = 6;
        public static final int LinePageIndicator_lineWidth = 5;
        public static final int LinePageIndicator_selectedColor_ = 2;
        public static final int LinePageIndicator_strokeWidth_ = 3;
        public static final int LinePageIndicator_unselectedColor_ = 4;
        public static final int[] PullLayout = {
                 2130771991, 2130771992, 2130771993
        };
        public static final int PullLayout_hold_adjust_type = 2;
        public static final int PullLayout_pull_limit = 0;
        public static final int PullLayout_support_over = 1;
        public static final int[] PullToRefresh = {
                 2130771968, 2130771969, 2130771970, 2130771971, 2130771972, 2130771973, 2130771974, 2130771975, 2130771976, 2130771977, 2130771978, 2130771979, 2130771980, 2130771981, 2130771982, 2130771983, 2130771984, 2130771985, 2130771986
        };
        public static final int PullToRefresh_ptrAdapterViewBackground = 16;
        public static final int PullToRefresh_ptrAnimationStyle = 12;
        public static final int PullToRefresh_ptrDrawable = 6;
        public static final int PullToRefresh_ptrDrawableBottom = 18;
        public static final int PullToRefresh_ptrDrawableEnd = 8;
        public static final int PullToRefresh_ptrDrawableStart = 7;
        public static final int PullToRefresh_ptrDrawableTop = 17;
        public static final int PullToRefresh_ptrHeaderBackground = 1;
        public static final int PullToRefresh_ptrHeaderSubTextColor = 3;
        public static final int PullToRefresh_ptrHeaderTextAppearance = 10;
        public static final int PullToRefresh_ptrHeaderTextColor = 2;
        public static final int PullToRefresh_ptrListViewExtrasEnabled = 14;
        public static final int PullToRefresh_ptrMode = 4;
        public static final int PullToRefresh_ptrOverScroll = 9;
        public static final int PullToRefresh_ptrRefreshableViewBackground = 0;
        public static final int PullToRefresh_ptrRotateDrawableWhilePulling = 15;
        public static final int PullToRefresh_ptrScrollingWhileRefreshingEnabled = 13;
        public static final int PullToRefresh_ptrShowIndicator = 5;
        public static final int PullToRefresh_ptrSubHeaderTextAppearance = 11;
        public static final int[] SlipButton = {
                 2130771996, 2130771997, 2130771998
        };
        public static final int SlipButton_slipButtonBG = 0;
        public static final int SlipButton_slipButtonOff = 1;
        public static final int SlipButton_slipButtonOn = 2;
        public static final int[] SpaceBar = {
                 2130772043, 2130772044
        };
        public static final int SpaceBar_maxNum = 1;
        public static final int SpaceBar_minNum = 0;
        public static final int[] SwitchGroup = {
                 2130771987, 2130771988, 2130771989, 2130771990
        };
        public static final int SwitchGroup_orientation = 0;
        public static final int SwitchGroup_pinned_item = 2;
        public static final int SwitchGroup_pinned_item_array = 3;
        public static final int SwitchGroup_pinned_view = 1;
        public static final int[] TitlePageIndicator = {
                 16842901, 16842904, 16842964, 2130772009, 2130772019, 2130772020, 2130772021, 2130772022, 2130772023, 2130772024, 2130772025, 2130772026, 2130772027, 2130772028, 2130772029
        };
        public static final int TitlePageIndicator_android_background = 2;
        public static final int TitlePageIndicator_android_textColor = 1;
        public static final int TitlePageIndicator_android_textSize = 0;
        public static final int TitlePageIndicator_clipPadding = 4;
        public static final int TitlePageIndicator_footerColor = 5;
        public static final int TitlePageIndicator_footerIndicatorHeight = 8;
        public static final int TitlePageIndicator_footerIndicatorStyle = 7;
        public static final int TitlePageIndicator_footerIndicatorUnderlinePadding = 9;
        public static final int TitlePageIndicator_footerLineHeight = 6;
        public static final int TitlePageIndicator_footerPadding = 10;
        public static final int TitlePageIndicator_linePosition = 11;
        public static final int TitlePageIndicator_selectedBold = 12;
        public static final int TitlePageIndicator_selectedColor_ = 3;
        public static final int TitlePageIndicator_titlePadding = 13;
        public static final int TitlePageIndicator_topPadding = 14;
        public static final int[] UnderlinePageIndicator = {
                 16842964, 2130772009, 2130772030, 2130772031, 2130772032
        };
        public static final int UnderlinePageIndicator_android_background = 0;
        public static final int UnderlinePageIndicator_fadeDelay = 3;
        public static final int UnderlinePageIndicator_fadeLength = 4;
        public static final int UnderlinePageIndicator_fades = 2;
        public static final int UnderlinePageIndicator_selectedColor_ = 1;
        public static final int[] ViewFlow = {
                 2130772033
        };
        public static final int ViewFlow_sidebuffer = 0;
        public static final int[] ViewPagerIndicator = {
                 2130772002, 2130772003, 2130772004, 2130772005, 2130772006, 2130772007
        };
        public static final int ViewPagerIndicator_vpiCirclePageIndicatorStyle = 0;
        public static final int ViewPagerIndicator_vpiIconPageIndicatorStyle = 1;
        public static final int ViewPagerIndicator_vpiLinePageIndicatorStyle = 2;
        public static final int ViewPagerIndicator_vpiTabPageIndicatorStyle = 4;
        public static final int ViewPagerIndicator_vpiTitlePageIndicatorStyle = 3;
        public static final int ViewPagerIndicator_vpiUnderlinePageIndicatorStyle = 5;
    }
}
