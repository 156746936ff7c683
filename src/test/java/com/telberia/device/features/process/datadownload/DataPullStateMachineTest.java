/*
 * Drives DataPullStateMachine through two whole pulls, one validated and one canceled, built with
 * the squirrel builder factory much as its owner would. A context records the name of each
 * outgoing message in order. Each test fires events one by one, checks the state after each, then
 * checks that the machine has terminated, which acknowledgement flags the context holds, and the
 * exact list of messages sent.
 */
package com.telberia.device.features.process.datadownload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.telberia.device.features.process.datadownload.DataPullStateMachine.FsmEvent;
import com.telberia.device.features.process.datadownload.DataPullStateMachine.FsmState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.squirrelframework.foundation.fsm.StateMachineBuilderFactory;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DataPullStateMachineTest {

    /**
     * Holds the outgoing messages in the order the machine asked for them. JUnit builds a new test
     * instance for each test, so every test starts with an empty list.
     */
    private final List<String> sent = new ArrayList<>();

    /**
     * Only the send and trigger callbacks are overridden, each adding one name to sent. The flags
     * the tests set and check, such as validation, data complete and the acknowledgements, stay in
     * FsmContext itself.
     */
    private final DataPullStateMachine.FsmContext context = new DataPullStateMachine.FsmContext() {
        @Override
        public void sendAck(int time) {
            sent.add("ack");
        }

        @Override
        public void sendDone(int time) {
            sent.add("done");
        }

        @Override
        public void sendKo(int time) {
            sent.add("ko");
        }

        @Override
        public void sendValidating(int deadline) {
            sent.add("validating");
        }

        @Override
        public void triggerStartPacket() {
            sent.add("trigger");
        }
    };

    /** OldDataPull's machine, as it builds and starts it. */
    private DataPullStateMachine start() {
        DataPullStateMachine fsm = StateMachineBuilderFactory.create(DataPullStateMachine.class, FsmState.class,
                FsmEvent.class, DataPullStateMachine.FsmContext.class).newStateMachine(FsmState.TRIGGER_START_PACKET);
        // Starting enters TRIGGER_START_PACKET, and that is why "trigger" leads every expected
        // list.
        fsm.start(context);
        return fsm;
    }

    @Test
    public void aValidatedPullGoesPageByPageToDone() {
        // Set before the machine starts, so the pull takes the validating path instead of
        // finishing right after the pages.
        context.setValidationEnabled();
        DataPullStateMachine fsm = start();
        fsm.fire(FsmEvent.START_PACKET_RECEIVED, context);
        fsm.fire(FsmEvent.WANTED_PAGE_RECEIVED, context);
        assertEquals(FsmState.REQUEST_PAGE_TRANSFER, fsm.getCurrentState());
        // Without this flag a further page keeps the machine in REQUEST_PAGE_TRANSFER. With it,
        // the next WANTED_PAGE_RECEIVED moves on to TRANSFER_VALIDATING.
        context.setDataComplete();
        Object[][] steps = {
                {FsmEvent.WANTED_PAGE_RECEIVED, FsmState.TRANSFER_VALIDATING},
                {FsmEvent.STATUS_VALIDATING_RECEIVED, FsmState.WAITING_FOR_USER_VALIDATION},
                {FsmEvent.TRANSFER_CONFIRMED, FsmState.TRANSFER_DONE},
                {FsmEvent.STATUS_DONE_RECEIVED, FsmState.DONE},
        };
        for (Object[] step : steps) {
            fsm.fire((FsmEvent) step[0], context);
            assertEquals(step[1], fsm.getCurrentState());
        }
        assertTrue(fsm.isTerminated());
        assertTrue(context.isDoneAcknowledged());
        // Two acks come before validating, done is sent once, and no ko appears.
        assertEquals(List.of("trigger", "ack", "ack", "validating", "done"), sent);
    }

    @Test
    public void aCanceledPullEndsInErrorAfterItsKo() {
        DataPullStateMachine fsm = start();
        fsm.fire(FsmEvent.START_PACKET_RECEIVED, context);
        // The cancel comes right after the start packet, so no page is ever requested.
        fsm.fire(FsmEvent.TRANSFER_CANCELED, context);
        assertEquals(FsmState.TRANSFER_KO, fsm.getCurrentState());
        fsm.fire(FsmEvent.STATUS_KO_RECEIVED, context);

        assertEquals(FsmState.ERROR, fsm.getCurrentState());
        assertTrue(fsm.isTerminated());
        assertTrue(context.isTransferCanceled() && context.isKoAcknowledged());
        // After the ko nothing else is sent, so neither validating nor done appears.
        assertEquals(List.of("trigger", "ack", "ko"), sent);
    }
}
