/*
 * Shows setUrl's value in a WebView inside the RxDialog frame. Values starting with "http" load as
 * pages; anything else is HTML-escaped, gets its line breaks turned into <br>, and appears inside
 * the fixed getHtml page. initView wires the back text to dismiss and then calls init, which reads
 * url at that moment, so setUrl must come before the view is created. The WebView is destroyed in
 * onDestroy.
 */
package com.app.ffcs.rxview;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.app.ffcs.R;
import com.app.ffcs.utils.MathUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RxWebDialog extends RxDialog {
    private WebView mWebView;
    /**
     * Empty by default, which takes the plain-text branch and shows an empty box.
     */
    private String url = "";
    private TextView tvBack;


    @Override
    protected int getLayoutResId() {
        return R.layout.frag_web;
    }


    @SuppressLint("ResourceAsColor")
    @Override
    protected void initView(View layout, Bundle savedInstanceState) {
        // With a null layout, neither the views nor the page are set up.
        if (layout != null) {
            mWebView = layout.findViewById(R.id.rx_web);
            tvBack = layout.findViewById(R.id.tv_back);
            // The back label is a glyph drawn in the asset font loaded by RxDialog, sized by
            // mFontSize.
            tvBack.setTextColor(Color.BLACK);
            tvBack.setTypeface(font);
            tvBack.setText(MathUtils.decodeUnicode("e61d"));
            tvBack.setTextSize(mFontSize);
            tvBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });

            init();
        }
    }

    private void init() {
        // Applies both to loaded pages and to the page built from text.
        mWebView.getSettings().setJavaScriptEnabled(true);

        // Any value starting with "http", including "https" and, for example, "httpx", is loaded
        // as a URL; everything else is shown as text.
        if (!url.startsWith("http") && !url.startsWith("https")) {
            // Scanned text is shown as plain text, so escape it before embedding in the page
            String content = replaceBlank(TextUtils.htmlEncode(url));

            // Escaping runs before the newline replacement so the inserted <br> tags stay markup.
            // For example, "a<b\nc" becomes "a&lt;b<br>c".
            content = getHtml(content);

            // Empty base URL and null history URL; the built page is handed over as UTF-8 HTML.
            mWebView.loadDataWithBaseURL("", content, "text/html", "utf-8", null);

        } else {
            mWebView.loadUrl(url);
        }

    }

    /**
     * Returns a fixed page whose .link box receives link unchanged, so callers must pass
     * already-escaped text; the box's CSS breaks long words so long strings wrap.
     */
    private String getHtml(String link) {

        return "<html><head>\n    <meta http-equiv=\"Content-Language\" content=\"zh-CN\">\n    <meta http-equiv=\"content-type\" content=\"text/html; charset=utf-8\">\n    <meta id=\"viewport\" name=\"viewport\" content=\"width=device-width, initial-scale=1.0, maximum-scale=1.0, user-scalable=0\">\n    <meta content=\"telephone=no\" name=\"format-detection\">\n    <title>提示</title>\n    <style>\n            html{-ms-text-size-adjust:100%;-webkit-text-size-adjust:100%}body{line-height:1.6;font-family:\"Helvetica Neue\",Helvetica,Arial,sans-serif}body,h1,h2,h3,h4,p,ul,ol,dl,dd,fieldset,textarea{margin:0}fieldset,legend,textarea,input,button{padding:0}button,input,select,textarea{font-family:inherit;font-size:100%;margin:0;*font-family:\"Helvetica Neue\",Helvetica,Arial,sans-serif}ul,ol{padding-left:0;list-style-type:none}a img,fieldset{border:0}a{text-decoration:none}\n\n            h1{font-size: 20px;}\n            a,a:visited {color: #576b95;}\n            .text_color{color:#888888}\n            .title_color{color:#000000}\n            .warn{color:#b71414}\n            .tips{font-size:13px;color:#b2b2b2}\n            html{height:100%;}\n            body{background-color:#ffffff;font-size:14px;}\n            .page_msg{padding:38% 12px 0;text-align:center}\n            .icon_area{margin-bottom:19px}\n            .text_area{margin-bottom:40px}\n            .text_area.title{margin-bottom:12px}\n            .opr_area{margin-bottom:25px}\n            .icon_msg{width:100px;height:100px;vertical-align:middle;display:inline-block}\n\n            .btn {\n              display: inline-block;\n              margin-left: auto;\n              margin-right: auto;\n              padding-left: 60px;\n              padding-right: 60px;\n              font-size: 18px;\n              text-align: center;\n              text-decoration: none;\n              overflow: visible;\n              border-radius: 5px;\n              -moz-border-radius: 5px;\n              -webkit-border-radius: 5px;\n              box-sizing: border-box;\n              -moz-box-sizing: border-box;\n              -webkit-box-sizing: border-box;\n              color: #09bb07;\n              line-height: 2.3em;\n              -webkit-tap-highlight-color: rgba(255, 255, 255, 0);\n            }\n            .btn_primary {\n              border:1px solid #09bb07;\n            }\n\n\n            @media screen and (max-height:480px){\n                .page_msg{padding-top:75px;}\n            }\n\n            @media screen and (min-width:340px){\n                .page_msg{padding-left:15px;padding-right:15px;}\n            }\n\n            @media screen and (min-width:375px){\n\n            }\n\n            @media screen and (orientation : landscape){ \n                .page_msg{padding-top:100px;}\n            }\n\n            .link{color:#000;font-size:18px;padding:7px 10px;margin:12px 0;border:1px solid #ccc;word-wrap: break-word;word-break: break-all;}\n            .minorLink{text-align: center;margin-top:40px;}\n\n        </style>\n  </head>\n  <body style=\"\">\n  <div class=\"page_msg\">\n      <div class=\"text_area\">\n          <p class=\"title\">已扫描到以下内容</p>\n          <div class=\"link\">" + link + "</div>\n      </div>\n  </div>\n</body></html>";
    }

    /**
     * Replaces each \r and each \n on its own, so a Windows line end in "a\r\nb" gives
     * "a<br><br>b"; null gives an empty string.
     */
    private String replaceBlank(String str) {
        String dest = "";
        if (str != null) {
            Pattern p = Pattern.compile("\r|\n");
            Matcher m = p.matcher(str);
            dest = m.replaceAll("<br>");
        }
        return dest;
    }

    /**
     * Only read when initView runs init; a later call does not reload the page.
     */
    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public void onDestroy() {
        // Releases the WebView before the fragment itself is torn down.
        mWebView.destroy();
        super.onDestroy();
    }
}
