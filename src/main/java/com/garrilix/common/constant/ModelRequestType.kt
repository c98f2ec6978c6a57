package com.garrilix.common.constant

/** Which withdraw step a failure came from (its ordinal is the failure's code). */
enum class ModelRequestType { NEW_YI_DUN_VERIFY_MODEL, NEW_USER_AUTH_MODEL, NEW_YI_DUN_VERIFY_ERROR_MODEL, NEW_TI_XIAN_MODEL }
