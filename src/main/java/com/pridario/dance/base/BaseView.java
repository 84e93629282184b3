package com.pridario.dance.base;

public interface BaseView {
}
