package com.hzy.tvmao.recognize;

/**
 * 拍照识别的结果，由接口返回的 JSON 读出
 */
public class MatchResult {
}
