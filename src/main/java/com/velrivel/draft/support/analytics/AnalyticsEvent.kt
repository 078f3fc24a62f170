package com.velrivel.draft.support.analytics
