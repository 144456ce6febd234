/*
 * Formats text for TextView display. It wraps text into lines by measuring each character against
 * the view's width, strips characters with regular expressions, and builds spans for size, colour
 * and strikethrough. It also formats prices and large counts as short strings.
 * setWrappedTextWithWidth relies on cleanText before measuring. formatPrice and formatPriceFloor
 * round with BigDecimal and then pass the result through formatDoubleTrimZero.
 */
package com.syvetor.base.utils;

import android.graphics.Paint;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.view.View;
import android.widget.TextView;

import java.math.BigDecimal;
import java.util.regex.Pattern;

/**
 * 文字处理工具类
 */
public class TextFormatUtils {
    /**
     * 按控件宽度手动换行后设置文字
     */
    public static void setWrappedText(TextView textView, String text){
        // A width of 0 makes the callee measure the view itself.
        setWrappedTextWithWidth(textView, text, 0);
    }

    public static void setWrappedTextWithWidth(TextView textView, String text, int width){
        // 先去掉空格、制表符等字符
        String cleanedText = cleanText(text);

        Paint paint = textView.getPaint();

        // 对TextView宽度的处理
        int tvWidth = 0;
        if (width == 0) {
            // The raw text is set before measuring so the unspecified measure pass sizes the view
            // to this content when it has not been laid out yet.
            textView.setText(text);
            int widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            textView.measure(widthSpec, heightSpec);
            tvWidth = (textView.getWidth() > 0 ? textView.getWidth() : textView.getMeasuredWidth()) - textView.getPaddingLeft() - textView.getPaddingRight();
        } else {
            tvWidth = width;
        }

        // When no usable width remains after subtracting padding, wrapping is impossible, so the
        // uncleaned text is shown as is.
        if(tvWidth <= 0){
            textView.setText(text);
            return;
        }

        // 去掉"\r"后按换行符分割
        String[] labels = cleanedText.replaceAll("\r", "").split("\n");

        StringBuilder showText = new StringBuilder();
        float lineWidth;
        // Lines that already fit are copied whole; only lines that are too wide are rebuilt one
        // character at a time.
        for (String label: labels) {
            lineWidth = paint.measureText(label);
            if (lineWidth <= tvWidth) {
                showText.append(label);
            } else {
                lineWidth = 0;
                for(int j = 0; j != label.length(); j++){
                    char cha = label.charAt(j);
                    lineWidth += paint.measureText(String.valueOf(cha));
                    // a character wider than the view still takes a line of its own (it used to wrap forever)
                    if (lineWidth <= tvWidth || lineWidth == paint.measureText(String.valueOf(cha))) {
                        showText.append(label.charAt(j));
                    } else {
                        showText.append("\n");
                        // Stepping j back makes the character that overflowed be measured again as
                        // the first character of the new line. Example: width 100 with 40-pixel
                        // characters gives 40 and 80, then 120 overflows, so a newline is added
                        // and the third character starts over at 40.
                        j--;
                        lineWidth = 0;
                    }
                }
            }

            showText.append("\n");
        }

        // 原文末尾没有"\n"时，去掉最后追加的"\n"
        if (!cleanedText.endsWith("\n")) {
            showText.deleteCharAt(showText.length()-1);
        }

        textView.setText(showText.toString());
    }

    /**
     * Applies four regex replacements in sequence, then deletes every match of a fifth pattern and
     * trims the ends. The order matters because each pattern runs on the previous output.
     */
    public static String cleanText(String text){
        String newStr = text.replaceAll(com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}),com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}))
                .replaceAll(com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}),com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}))
                .replaceAll(com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}),com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}))
                .replaceAll(com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}),com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
        Pattern p = Pattern.compile(com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
        return p.matcher(newStr).replaceAll("").trim();
    }

    public static boolean matchesPattern(String str){
        Pattern pattern = Pattern.compile(com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
        // matches() requires the whole string to fit the pattern, not just a substring.
        return pattern.matcher(str).matches();
    }

    public static String formatDoubleTrimZero(double value){
        // Relies on Double.toString output. When the suffix matches, the int cast truncates toward
        // zero, and values beyond the int range saturate at Integer.MAX_VALUE or MIN_VALUE.
        String result = value + "";
        if(result.endsWith(com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}))){
            result = (int)value+"";
        }
        return result;
    }

    public static SpannableStringBuilder spanWithSize(CharSequence text, int textSize){
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
        stringBuilder.append(SpannableString.valueOf(text));
        // Text of zero or one character is returned without a size span.
        if (stringBuilder.length() > 1) {
            AbsoluteSizeSpan absoluteSizeSpan1 = new AbsoluteSizeSpan(textSize);
            stringBuilder.setSpan(absoluteSizeSpan1, 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return stringBuilder;
    }

    public static SpannableStringBuilder concatWithSizes(CharSequence firstText, int firstSize, CharSequence secondText, int secondSize) {
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
        stringBuilder.append(SpannableString.valueOf(firstText)).append(SpannableString.valueOf(secondText));
        if (stringBuilder.length() > 1) {
            AbsoluteSizeSpan firstSizeSpan = new AbsoluteSizeSpan(firstSize);
            AbsoluteSizeSpan secondSizeSpan = new AbsoluteSizeSpan(secondSize);
            // The first span covers only firstText and the second covers everything after it, so
            // the two sizes never overlap.
            stringBuilder.setSpan(firstSizeSpan, 0, firstText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            stringBuilder.setSpan(secondSizeSpan, firstText.length(), stringBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return stringBuilder;
    }

    public static SpannableStringBuilder colorSpans(CharSequence text, int index, int color1, int color2) {
        SpannableStringBuilder builder = SpannableStringBuilder.valueOf(text);
        if (text.length() > 1) {
            ForegroundColorSpan foregroundColorSpan1 = new ForegroundColorSpan(color1);
            ForegroundColorSpan foregroundColorSpan2 = new ForegroundColorSpan(color2);
            // The index must lie within 0..text.length(); otherwise setSpan throws
            // IndexOutOfBoundsException.
            builder.setSpan(foregroundColorSpan1, 0, index, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setSpan(foregroundColorSpan2, index, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return builder;
    }

    public static CharSequence strikeThrough(CharSequence plainText, CharSequence struckText) {
        // String concatenation turns a null argument into the text "null". The strikethrough
        // covers only the struckText part.
        CharSequence total = "" + plainText + struckText;
        if (total.length() > 1) {
            SpannableString span = new SpannableString(total);
            StrikethroughSpan strikethroughSpan = new StrikethroughSpan();
            span.setSpan(strikethroughSpan, plainText.length(), total.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            return span;
        }
        return total;
    }

    public static CharSequence formatPriceFloor(double price) {
        // The negated test also catches NaN, as well as zero and negative prices, and turns them
        // all into 0.
        if(!(price > 0)){
            price = 0;
        }
        // new BigDecimal(double) keeps the exact binary value, so 2.675 rounds to 2.67, while
        // 3.14159 becomes 3.14.
        BigDecimal bigDecimal = new BigDecimal(price).setScale(2, BigDecimal.ROUND_HALF_UP);
        price = bigDecimal.doubleValue();
        return formatDoubleTrimZero(price);
    }

    public static CharSequence formatPrice(double price) {
        // Unlike formatPriceFloor there is no clamp, so NaN or infinity makes new BigDecimal throw
        // NumberFormatException.
        BigDecimal bigDecimal = new BigDecimal(price).setScale(2, BigDecimal.ROUND_HALF_UP);
        price = bigDecimal.doubleValue();
        return formatDoubleTrimZero(price);
    }

    public static String formatLargeCount(String countValue) {
        try {
            // Values under 10000 are returned unchanged. Example: "2500000" passes 2.5 to the
            // format and "15000" passes 1.5. Null, non-numeric or out-of-int-range input ends up
            // returning "".
            int countInt = Integer.parseInt(countValue);
            if (countInt >= 10000 * 100) {
                return String.format(com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}), countInt * 1.0 / 1000000);
            } else if (countInt >= 10000) {
                return String.format(com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}), countInt * 1.0 / 10000);
            }
            return countValue;
        }catch (Exception e){
            e.printStackTrace();
        }
        return "";
    }

    public static String formatWanCount(String countValue) {
        try {
            int countInt = Integer.parseInt(countValue);
            // Only one threshold applies here, so "2500000" passes 250.0 to the format, and
            // unparsable input returns "".
            if (countInt >= 10000) {
                return String.format(com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}), countInt * 1.0 / 10000);
            }
            return countValue;
        }catch (Exception e){
            e.printStackTrace();
        }
        return "";
    }
}
