// Stands in for a vendor IR learning service in the system image (compile-level: not on this device).
package android.app;

public class LatticeIrService {
    public interface IrSelflearning {
        boolean hasLatticeIrService();

        void DeviceInit();

        void PowerOn();

        void transmit(int frequency, int[] pattern);

        boolean GetLearningStatus();

        int ReadIRFrequency();

        int[] ReadIRCode();

        void StopLearning();
    }
}
