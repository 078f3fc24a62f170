package com.velrivel.draft.models
