/*
 * Runtime exception for an upload refused because storage capacity is exhausted, carrying the
 * remaining free bytes when they are known.
 */
package com.peltavex.teamup.api.retrofit;

import android.content.Context;

import com.peltavex.teamup.rnc.R;

import unnamed.MessageProvider;
import unnamed.ViewUtils;
import unnamed.BuildConfig;
import unnamed.StringUtils;

public class CloudSizeLimitExceededException extends RuntimeException implements MessageProvider {
    /**
     * Remaining capacity in bytes. The no-argument constructor leaves it at 0, which keeps the
     * size line out of the message.
     */
    public final long availableSize;

    public CloudSizeLimitExceededException() {
        super("스토리지 용량 초과");
        this.availableSize = 0L;
    }

    public CloudSizeLimitExceededException(long availableSize) {
        super("스토리지 용량 초과");
        this.availableSize = availableSize;
    }

    @Override
    public String getMessage(Context context) {
        // The BuildConfig.IS_MY_CAPACITY flag chooses between two string resources for the refusal
        // text.
        String message = context.getString(BuildConfig.IS_MY_CAPACITY ? R.string.my_capacity_cannot_upload_exceed_size : R.string.drive_cannot_upload_exceed_size);

        // Only a positive size adds a second line. For example, availableSize 1048576 appends the
        // available_disk_size text filled with ViewUtils.formatSize(1048576), joined through
        // StringUtils.withSuffix with "\n". Zero or negative values keep the single-line message.
        if (availableSize > 0L) {
            message = StringUtils.withSuffix(message, "\n")
                    .append(context.getString(R.string.available_disk_size, ViewUtils.formatSize(availableSize)))
                    .toString();
        }
        return message;
    }
}
