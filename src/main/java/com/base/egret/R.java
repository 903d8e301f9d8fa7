package com.base.egret;

public final class R {
}
