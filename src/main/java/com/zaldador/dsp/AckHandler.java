package com.zaldador.dsp;

/**
 * The RU01 reader's short acknowledgements, sent at the faster pulse rate: a 0 bit is two long
 * half-cycles, a 1 bit four short ones.
 */
public class AckHandler extends PulseDecoder {

    public AckHandler() {
        super(2, 4);
    }

    @Override
    public String getName() {
        return "ack";
    }
}
