package com.hb.aldalin.main.deviceControl.control

import androidx.lifecycle.ViewModel
import com.hb.aldalin.bean.ElectricSetBean
import com.hb.aldalin.main.deviceControl.devices.AbstractDevice
import com.hb.aldalin.main.home.DeviceScanViewModel
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale
import kotlin.math.floor
import kotlin.math.max
import protocol.ChannelSelector
import protocol.DeviceType

/**
 * Holds the selected electrode and its amplitude presets, and sends start, stop, output, level,
 * mode and power commands to a device; lastValues stops calculateOutputValue from resending an
 * unchanged value.
 */
class StageViewModel : ViewModel() {
    //选中的电极
    var selectedChannel = 0
    //电脉冲所有相关参数
    val electricSet = ElectricSetBean()

    /**开始输出*/
    fun startChannel(channel: Int, device: AbstractDevice) {
        // Channel 1 maps to FIRST and 2 to SECOND; any other value, including 0, stays NONE.
        var chanel = ChannelSelector.NONE
        if (channel == 1) {
            chanel = ChannelSelector.FIRST
        }
        if (channel == 2) {
            chanel = ChannelSelector.SECOND
        }
        DeviceScanViewModel.sendData(device.startCommand(chanel))
    }

    /**停止输出*/
    fun stopChannel(channel: Int, device: AbstractDevice) {
        var chanel = ChannelSelector.NONE
        if (channel == 1) {
            chanel = ChannelSelector.FIRST
        }
        if (channel == 2) {
            chanel = ChannelSelector.SECOND
        }
        DeviceScanViewModel.sendData(device.stopCommand(chanel))

    }

    /**
     * Last value sent per channel, indexed channel - 1, so only channels 1 and 2 fit here.
     */
    private var lastValues = mutableListOf(0.0, 0.0)

    fun resetLastValues() {
        //重新设置 lastValues
        lastValues = mutableListOf(0.0, 0.0)
    }

    fun resetOutput(device: AbstractDevice, channel: Int) {
        // Unlike start and stop, any channel other than 1 or 2 resets ALL outputs.
        var chanel = ChannelSelector.ALL
        if (channel == 1) {
            chanel = ChannelSelector.FIRST
        }
        if (channel == 2) {
            chanel = ChannelSelector.SECOND
        }
        DeviceScanViewModel.sendData(device.outputCommand(chanel, 0.0))
    }

    /***
     * 根据进度计算出 相应输出值
     * */
    fun calculateOutputValue(
        device: AbstractDevice,
        selectedChannel: Int,
        channel: Int,
        totalTimeSeconds: Int,
        delaySeconds: Int,
        rampUpSeconds: Int,
        onTimeSeconds: Int,
        rampDownSeconds: Int,
        offTimeSeconds: Int,
        progress: Int,
        burstPeriod: Int,
    ): Double {
        val cycleTime = delaySeconds + rampUpSeconds + onTimeSeconds + rampDownSeconds + offTimeSeconds
        // Only every fifth progress step is computed; -1.0 means no new value and nothing is sent.
        if (progress % 5 != 0) return -1.0
        // With every phase at zero, one cycle spans the whole session.
        val cyclePeriod = if (cycleTime == 0) totalTimeSeconds else cycleTime

        // 取该电极、该通道保存的预设值，为 0 时直接返回
        var outputCurrent = electricSet.amplutide[selectedChannel]?.get(channel) ?: 0.0
        // A zero preset returns early, so no command is sent and lastValues is left as it was.
        if (outputCurrent == 0.0) return outputCurrent

        // Scales progress into the cycle, e.g. progress 50, cyclePeriod 10, totalTimeSeconds 100
        // gives 5.0.
        val currentTime = progress * cyclePeriod * 1.0 / totalTimeSeconds
        // Integer division, e.g. burstPeriod 250 gives 4 and 300 gives 3; burstPeriod 0 throws
        // ArithmeticException. Phase bounds below are seconds times this value.
        val segmentDuration = 1000 / burstPeriod

        // If only delay and/or off time are set, the output is 0.
        if (rampUpSeconds + onTimeSeconds + rampDownSeconds != 0 || delaySeconds == 0 && offTimeSeconds == 0) {
            when {
                // Reached only when every phase and totalTimeSeconds are 0.
                cyclePeriod == 0 -> {
                    // 周期为 0，保持预设值
                }
                currentTime < delaySeconds * segmentDuration -> // 延时阶段：无输出
                    outputCurrent = 0.0

                // The ramp starts at 1/(rampUp + 1) of the preset, never below 0.5; e.g. delay 0,
                // rampUp 4, segment 1, time 1 gives 2/5 of the preset.
                currentTime >= delaySeconds * segmentDuration && currentTime < (delaySeconds + rampUpSeconds) * segmentDuration -> // 上升阶段
                    outputCurrent = max(
                        outputCurrent * (currentTime - (delaySeconds - 1) * segmentDuration) / ((rampUpSeconds + 1) * segmentDuration),
                        0.5
                    )

                // The upper bound is inclusive, so the last instant of the on time still holds
                // full output.
                currentTime >= (delaySeconds + rampUpSeconds) * segmentDuration && currentTime <= (rampUpSeconds + onTimeSeconds + delaySeconds) * segmentDuration -> {
                    // 保持阶段：保持预设值
                }

                // Falls from the preset toward zero, never below 0.5; e.g. delay 0, rampUp 0,
                // onTime 2, rampDown 3, segment 1, time 3 gives half the preset.
                currentTime > (rampUpSeconds + onTimeSeconds + delaySeconds) * segmentDuration && currentTime <= (rampDownSeconds + onTimeSeconds + rampUpSeconds + delaySeconds) * segmentDuration -> // 下降阶段
                    outputCurrent = max(
                        outputCurrent * (1 - (currentTime - (delaySeconds + rampUpSeconds + onTimeSeconds - 1) * segmentDuration) / ((rampDownSeconds + 1) * segmentDuration)),
                        0.5
                    )

                currentTime > (rampDownSeconds + onTimeSeconds + rampUpSeconds + delaySeconds) * segmentDuration -> // 休息阶段：无输出
                    outputCurrent = 0.0
            }
        } else {
            outputCurrent = 0.0
        }
        // Rounds down to a 0.5 step with 0.5 as the minimum, e.g. 2.7 becomes 2.5 and 0.3 becomes
        // 0.5.
        outputCurrent = if (outputCurrent > 0) {
            max(floor(outputCurrent / 0.5), 1.0) * 0.5
        } else {
            outputCurrent
        }
        // 格式化输出值为一位小数
        val decimalFormat = DecimalFormat("0.#", DecimalFormatSymbols(Locale.US))
        outputCurrent = decimalFormat.format(outputCurrent).toDouble()
        // Sends only when the value changed since the last send on this channel.
        if (outputCurrent != lastValues[channel - 1]) {
            var chanel = ChannelSelector.NONE
            if (channel == 0) {
                chanel = ChannelSelector.ALL
            }
            if (channel == 1) {
                chanel = ChannelSelector.FIRST
            }
            if (channel == 2) {
                chanel = ChannelSelector.SECOND
            }
            DeviceScanViewModel.sendData(device.outputCommand(chanel, outputCurrent))
            lastValues[channel - 1] = outputCurrent
        }
        return outputCurrent
    }

    fun setOutputValue(device: AbstractDevice, channel: Int, value: Double) {
        var chanel = ChannelSelector.NONE
        if (channel == 0) {
            chanel = ChannelSelector.ALL
        }
        if (channel == 1) {
            chanel = ChannelSelector.FIRST
        }
        if (channel == 2) {
            chanel = ChannelSelector.SECOND
        }
        DeviceScanViewModel.sendData(device.outputCommand(chanel, value))

    }

    //    保存电脉冲预设值
    fun setAmplitudes(selectedChannel: Int, amplitudes: Map<Int, Double>) {
        // Replaces the whole channel map for this electrode.
        electricSet.amplutide[selectedChannel] = amplitudes
    }

    //    设置电刺激的输出电流值
    fun setLevelWithDelay(device: AbstractDevice, channel: Int, value: Double) {
        var chanel = ChannelSelector.NONE
        if (channel == 0) {
            chanel = ChannelSelector.ALL
        }
        if (channel == 1) {
            chanel = ChannelSelector.FIRST
        }
        if (channel == 2) {
            chanel = ChannelSelector.SECOND
        }
        DeviceScanViewModel.sendDataDelayed(device.levelCommand(chanel, value),60)
    }

    //    电脉冲模式
    fun switchToElectric(device: AbstractDevice, channel: Int) {
        // Clearing lastValues makes the next calculated output be sent even if it matches the old
        // one.
        resetLastValues()
        /*重新电刺激才设置 lastValues*/
        var chanel = ChannelSelector.NONE
        if (channel == 0) {
            chanel = ChannelSelector.ALL
        }
        if (channel == 1) {
            chanel = ChannelSelector.FIRST
        }
        if (channel == 2) {
            chanel = ChannelSelector.SECOND
        }
        DeviceScanViewModel.sendDataDelayed(device.modeCommand(chanel, DeviceType.ELECTRIC),100)
    }

    //设置功率档位
    fun setPowerLevel(device: AbstractDevice, channel: Int, level: Double) {

        var chanel = ChannelSelector.NONE
        if (channel == 0) {
            chanel = ChannelSelector.ALL
        }
        if (channel == 1) {
            chanel = ChannelSelector.FIRST
        }
        if (channel == 2) {
            chanel = ChannelSelector.SECOND
        }
        DeviceScanViewModel.sendDataDelayed(device.powerCommand(chanel, level),60)
    }
}
