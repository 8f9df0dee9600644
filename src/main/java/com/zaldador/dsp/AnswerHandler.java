package com.zaldador.dsp;

/**
 * The RU01 reader's answer frames: a 0 bit is three long half-cycles, a 1 bit six short ones.
 */
public class AnswerHandler extends PulseDecoder {

    public AnswerHandler() {
        super(3, 6);
    }

    @Override
    public String getName() {
        return "answer";
    }
}
